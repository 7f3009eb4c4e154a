package com.lanlevio.platfrom.log;

import android.util.Log;

/**
 * The SDK's log; debug and info lines only while isDebug (set from IS_DEBUG by YZXSDK.isDebug).
 */
public class YZXSDKLogger {
    private static final String TAG = "YZXSDK";
    public static boolean isDebug = false;

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
