/*
 * Keeps one lazily created instance that preloads the tip sound into a static MediaPlayer and
 * plays it on demand. play starts playback only when CommonUtils.isBackground reports false and
 * the wl_issound preference is true, which it defaults to.
 */
package com.torlara.wuliu.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.torlara.wuliu.R;

public class SoundUtils {

    private static volatile SoundUtils instance;

    private Context context;

    private static MediaPlayer mediaPlayer;

    private SoundUtils(final Context context) {
        this.context = context;
        initMediaPlayer(context);
    }

    public static SoundUtils getInstance(final Context context) {
        if (instance == null) {
            synchronized (SoundUtils.class) {
                // Rechecked under the lock so racing callers create one instance; the first
                // caller's Context is the one kept.
                if (instance == null) {
                    instance = new SoundUtils(context);
                }
            }
        }

        return instance;
    }


    public void play() {
        if (!CommonUtils.isBackground(context)) {
            if (SharePreferenceUtils.getBoolean("wl_issound", true)) {
                mediaPlayer.start();
            }
        }
    }

    private void initMediaPlayer(Context context) {
        mediaPlayer = MediaPlayer.create(context, R.raw.tip);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

}
