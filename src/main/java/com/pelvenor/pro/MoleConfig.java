/*
 * Lazily made singleton holding the application Context; through it, it reads the platform data
 * and host and answers channel, version and config questions. Every getter needs setContext to
 * have run first.
 */
package com.pelvenor.pro;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvenor.pro.utils.MoleUtil;

/**
 * 平台配置, 持有应用的Context (由MoleApplication设置)
 */
public class MoleConfig {
    /**
     * Made on the first inst() call, with no locking.
     */
    private static MoleConfig _inst = null;
    private Context context;

    public static MoleConfig inst() {
        if (_inst == null)
            _inst = new MoleConfig();
        return _inst;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Read through MoleUtil with the stored Context on every call.
     */
    public PelveNorData getPlatformData() {
        return MoleUtil.GetPlatformConfig(context);
    }

    public String getHost() {
        return MoleUtil.GetHost(context);
    }

    public int ChannelID() {
        // A missing key gives 0, and numeric text is read as a number, e.g. sub_channel_id "1001"
        // gives 1001.
        return getPlatformData().GetInt("channel_id");
    }

    public String ChannelName() {
        return getPlatformData().GetData("channel_name");
    }

    public int GetCustomSubChannelID() {
        return getPlatformData().GetInt("sub_channel_id");
    }

    public String GetVersion() {
        try {
            // The installed package's version name; the tests expect "1.0.0".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            MoleLog.e("GetVersion error:" + e);
            // A package that can't be found is logged and gives "".
            return "";
        }
    }

    public String GetPlatformConfig() {
        return getPlatformData().DataToString();
    }
}
