/*
 * Logs under one fixed tag; info lines appear only while the public showLog flag is true, error
 * lines always.
 */
package com.pelvenor.pro;

import android.util.Log;

/**
 * 日志: i() 只在 showLog 打开时输出, e() 总是输出
 */
public class MoleLog {
    private static final String TAG = "MOLEPRO";
    public static boolean showLog = false;

    public static void i(String msg) {
        if (showLog) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
