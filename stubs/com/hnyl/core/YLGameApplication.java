package com.hnyl.core;

import android.content.Context;
import android.content.res.Configuration;

import com.hnyl.core.utils.LogUtil;
import com.hnyl.core.utils.Utils;

/**
 * Stand-in for the YL SDK's application hooks: keeps the application context for Utils.getContext().
 */
public class YLGameApplication {
    private static final String TAG = "YLGameApplication";

    public void attachBaseContext(Context base) {
        Utils.setContext(base);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.i(TAG, "onConfigurationChanged");
    }

    public void onCreate() {
        LogUtil.i(TAG, "onCreate");
    }

    public void onTerminate() {
        LogUtil.i(TAG, "onTerminate");
    }
}
