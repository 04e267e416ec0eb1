/*
 * Extends MoleApplication and forwards four Application callbacks to a YLGameApplication it owns.
 * Each override runs the superclass step first, then the same step on that instance.
 */
package com.pelvenor.pro.bingzu;

import android.content.Context;
import android.content.res.Configuration;

import com.hnyl.core.YLGameApplication;
import com.pelvenor.pro.MoleApplication;

public class BZApplication extends MoleApplication {

    /**
     * Created in the constructor, so it already exists when attachBaseContext forwards to it.
     */
    private YLGameApplication ylApplication;

    public BZApplication() {
        ylApplication = new YLGameApplication();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ylApplication.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ylApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ylApplication.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ylApplication.onTerminate();
    }
}
