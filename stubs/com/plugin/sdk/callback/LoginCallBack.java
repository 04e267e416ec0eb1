package com.plugin.sdk.callback;

/**
 * Stand-in for the YL SDK's callback of a channel plug-in's login and logout.
 */
public interface LoginCallBack {
    void loginData(String channelId, String channelName, String data);

    void onLogoutResult(int code);
}
