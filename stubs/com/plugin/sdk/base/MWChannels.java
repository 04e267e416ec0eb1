package com.plugin.sdk.base;

import android.app.Activity;

import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLUserExtraData;
import com.hnyl.core.model.PayBean;
import com.plugin.sdk.callback.ExitCallBack;
import com.plugin.sdk.callback.InitCallback;
import com.plugin.sdk.callback.LoginCallBack;
import com.plugin.sdk.callback.PayStatusCallBack;

import java.util.HashMap;

/**
 * Stand-in for the YL SDK's channel plug-in type: the calls the SDK makes on a channel plug-in.
 */
public abstract class MWChannels {
    public abstract void onInitChannels(HashMap<String, Object> channelMap);

    public abstract void init(Activity activity, boolean debugMode, ReportData data, InitCallback callback, String... strings);

    public abstract void login(Activity activity, LoginCallBack callback);

    public abstract void switchAccountLogin(LoginCallBack callback);

    public abstract void logout(Activity activity, LoginCallBack callback);

    public abstract void exitGame(ExitCallBack callBack);

    public abstract void pay(YLPayParams payInfo, PayBean data, PayStatusCallBack callback);

    public abstract void onSubmitData(Activity activity, YLUserExtraData data);
}
