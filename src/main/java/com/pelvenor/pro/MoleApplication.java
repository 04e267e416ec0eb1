/*
 * Sets the Context in the configuration at start-up, then has PelveNor pick its channel by the
 * configured channel name; the Context must come first because reading the name goes through it.
 */
package com.pelvenor.pro;

import android.app.Application;

/**
 * 应用入口: 设置配置的Context, 再按 gameSetting.json 的 channel_name 选择渠道
 */
public class MoleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MoleConfig.inst().setContext(this);
        PelveNor.inst().setChannelImpl(MoleConfig.inst().ChannelName());
    }
}
