/*
 * Static helpers used around the app: opening the dialer and the package installer, one-place
 * rounding, MD5 hex digests, a foreground check and a coloured link span.
 */
package com.torlara.wuliu.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.torlara.wuliu.R;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class CommonUtils {

    /** Opens the dialer with the number. */
    public static void callPhone(String phone, Context ctx) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /** Rounds to one decimal place. */
    public static double changeDouble(double value) {
        // The BigDecimal is built from the exact binary value, so 123.456 gives 123.5 and 0.25
        // gives 0.3, but 0.15 gives 0.1 because it is stored just below 0.15.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number positive. %032x restores the leading zeros BigInteger
            // drops, so the result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // only wrapped as unchecked ones.
            throw new IllegalStateException(e);
        }
    }

    /** True when none of this app's processes is in the foreground. */
    public static boolean isBackground(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named exactly like the package counts; if none is found, the app
            // counts as in the background.
            if (info.processName.equals(ctx.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /** The text with [start, end) drawn as a link, underlined when asked. */
    public static CharSequence getClickableSpan(Context ctx, String text, int start, int end, boolean underline) {
        SpannableString span = new SpannableString(text);
        // The range uses the primary colour. start and end must lie within the text, or setSpan
        // throws.
        span.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.colorPrimary)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underline) {
            span.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Hands the downloaded package to the system installer. */
    public static void installAPK(Context ctx, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file: URI with the package-archive MIME type, which lets the system pick the
        // installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
