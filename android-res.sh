#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the
# AARs into target/aar/<scope>/. Usage: sh android-res.sh <basedir> <absolute target dir>
set -eu
B=$1 T=$2
FW=/usr/share/android-framework-res/framework-res.apk
# 1. Debian packages, installed on first use (as root, else through sudo).
PKGS=
{ command -v aapt && [ -f "$FW" ]; } >/dev/null 2>&1 || PKGS="aapt android-framework-res"
command -v unzip >/dev/null 2>&1 || PKGS="$PKGS unzip"
if [ -n "$PKGS" ]; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $PKGS >/dev/null
fi
# 2. Unzip each AAR; Maven puts no AAR on a class path, so extract its classes.jar (and libs/*.jar)
#    into target/classes (compile/runtime scope) or target/test-classes (test scope: androidx.test).
RES= EXTRA=
for aar in "$T"/aar/*/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  case $aar in */test/*) dst=$T/test-classes ;; *) dst=$T/classes ;; esac
  mkdir -p "$dst"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dst"; fi
  done
  rm -f "$dst/META-INF/MANIFEST.MF"
  [ "$dst" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    EXTRA="$EXTRA:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
# 3. One aapt run: app res first (it wins), AAR res as overlays; R.java for the app package and,
#    through --extra-packages, for every AAR package with resources; compiled table for Robolectric.
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $RES -A "$B/src/main/assets" \
  -I "$FW" -J "$T/generated-sources/r" ${EXTRA:+--extra-packages ${EXTRA#:}} -F "$T/resources.ap_"
