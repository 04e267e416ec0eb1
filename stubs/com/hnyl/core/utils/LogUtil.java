package com.hnyl.core.utils;

import android.util.Log;

/**
 * Stand-in for the YL SDK's logger: writes to android.util.Log.
 */
public class LogUtil {
    private static final String TAG = "YLSDK";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
