/*
 * Static key-value store over one private SharedPreferences file: init opens the file into a
 * shared field and every getter and setter goes through that field, so init must run before any
 * other call.
 */
package com.torlara.wuliu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlara.wuliu.BaseConfig;

/**
 * The app's preferences file, opened once by BaseApplication.
 */
public class SharePreferenceUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences(BaseConfig.PREFERENCES_DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
