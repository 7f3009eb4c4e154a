/*
 * Reads and writes boolean and long values in a single private preferences file, which is looked
 * up by name on each call.
 */
package com.lanlevio.platfrom.crash.crashutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's flags (privacy agreed, permission asked, agree per openid) in one preferences file.
 */
public class SharePreUtil {
    /**
     * Changing this name points at a new file, so every flag stored before reads as its default.
     */
    private static final String NAME = "yzx_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but the next get on the same file already sees
        // the new value in memory.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
