/*
 * Splash screen with a white background that opens MainActivity when the splash stops and then
 * finishes itself.
 */
package com.pelvenor.pro;

import android.content.Intent;
import android.graphics.Color;

/**
 * Splash页面的示例
 */
public class SplashActivity extends BaseSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
