/*
 * Declares the activity lifecycle, key, back, focus, intent, configuration, result and permission
 * callbacks that an implementer must handle, each taking the same arguments the host activity
 * receives. Methods returning boolean give the caller an answer it can pass on; PelveNor returns
 * most of these answers to its own caller but ignores the one from onWindowFocusChanged.
 */
package com.pelvenor.pro.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 生命周期接口
 */
public interface ILifeCycle {
    void onResume(Activity activity);
    
    void onPause(Activity activity);
    
    void onStop(Activity activity);
    
    void onDestroy(Activity activity);
    
    void onStart(Activity activity);
    
    void onRestart(Activity activity);
    
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    
    boolean onKeyDown(int keyCode, KeyEvent event);
    
    boolean onBackPressed();
    
    boolean onWindowFocusChanged(boolean hasFocus);
    
    void onSaveInstanceState(Bundle outState);

    void onCreate(Activity activity, Bundle savedInstanceState);

    boolean onNewIntent(Activity activity, Intent intent);

    boolean onConfigurationChanged(Activity activity, Configuration newConfig);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
