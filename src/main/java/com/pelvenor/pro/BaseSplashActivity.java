/*
 * Shows one plain view in the subclass's colour, then after a fixed delay calls the subclass's
 * onSplashStop on the main thread. Subclasses decide the colour and what ending the splash does.
 */
package com.pelvenor.pro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Splash页面基类: 全屏显示背景色, 短暂延时后调用 onSplashStop()
 */
public abstract class BaseSplashActivity extends Activity {
    /**
     * Milliseconds before onSplashStop; the tests idle exactly two seconds to reach it.
     */
    private static final long SPLASH_DELAY_MS = 2000;

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        // Posting to the main looper runs onSplashStop on the UI thread, after onCreate has
        // returned.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_DELAY_MS);
    }
}
