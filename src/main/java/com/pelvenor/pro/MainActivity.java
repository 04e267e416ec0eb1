/*
 * Hands every callback of the Unity game activity to the PelveNor singleton. Lifecycle callbacks
 * let the framework act first and then PelveNor. Callbacks that can be consumed (activity and
 * permission results, new intents, key presses, back) ask PelveNor first. They fall back to
 * UnityPlayerActivity only when PelveNor returns false, so a true from PelveNor hides the event
 * from it.
 */
package com.pelvenor.pro;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerActivity;

/**
 * 游戏的Activity: 每个回调交给 PelveNor; PelveNor 返回 true 时已处理, 否则由 Activity 自己处理
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super first, so that UnityPlayer.currentActivity is set.
        super.onCreate(savedInstanceState);
        // PelveNor gets the activity here, after super, so the channel and plugins see an already
        // created activity.
        PelveNor.inst().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PelveNor.inst().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PelveNor.inst().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PelveNor.inst().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PelveNor.inst().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PelveNor.inst().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super runs first, so PelveNor hears of destruction after UnityPlayerActivity has handled
        // it.
        PelveNor.inst().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a false answer lets UnityPlayerActivity see the result.
        if (!PelveNor.inst().onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (!PelveNor.inst().onNewIntent(this, intent)) {
            super.onNewIntent(intent);
        }
    }

    /**
     * Android requires super here, so it runs before PelveNor.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PelveNor.inst().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super first, so outState already holds the framework's saved state when PelveNor
        // receives it.
        PelveNor.inst().onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PelveNor.inst().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PelveNor.inst().onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Short-circuits: when PelveNor consumes the key, super.onKeyDown never runs; the tests
        // expect back consumed and volume up to give false.
        return PelveNor.inst().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A false from PelveNor leaves the default back handling to the activity.
        if (!PelveNor.inst().onBackPressed()) {
            super.onBackPressed();
        }
    }
}
