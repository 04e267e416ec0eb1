/*
 * Channel used when the configured one can't be loaded; every call logs that the channel is
 * unknown. Calls the game waits on (init, login, logout, switch and pay) answer at once with a
 * failure event on the handler it listens to, so the game isn't left waiting. The rest do nothing
 * more. The boolean callbacks return false, so MainActivity falls back to the framework's
 * handling.
 */
package com.pelvenor.pro.unknown;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pelvenor.pro.MoleLog;
import com.pelvenor.pro.PelveNor;
import com.pelvenor.pro.PelveNorData;
import com.pelvenor.pro.channel.ChannelApi;

/**
 * 未知渠道: 配置的渠道加载失败时使用. 每个调用都记录渠道未知, 需要回调的接口回复失败.
 */
public class SDKImpl extends ChannelApi {

    /**
     * Always false, so the boolean callbacks can return its result to pass the event on.
     */
    private boolean unknown(String call) {
        MoleLog.e("unknown channel:" + call);
        return false;
    }

    private void sendFail(String call, String eventName) {
        unknown(call);
        PelveNorData resultData = new PelveNorData();
        // Failure shape the game gets, e.g. InitSDK sends InitHandler
        // {"result_code":-100,"result_msg":"unknown channel"}.
        resultData.SetInt("result_code", -100);
        resultData.SetData("result_msg", "unknown channel");
        PelveNor.inst().sendEvent(eventName, resultData);
    }

    @Override
    public void InitSDK() {
        sendFail("InitSDK", "InitHandler");
    }

    @Override
    public void Login() {
        sendFail("Login", "LoginHandler");
    }

    @Override
    public void Logout() {
        sendFail("Logout", "LogoutHandler");
    }

    @Override
    public void SwitchAccount() {
        // The switch failure goes to ReloginHandler, not LoginHandler.
        sendFail("SwitchAccount", "ReloginHandler");
    }

    @Override
    public void PayItem(PelveNorData data) {
        sendFail("PayItem", "PayHandler");
    }

    @Override
    public void ShowToolBar(boolean show) {
        unknown("ShowToolBar");
    }

    @Override
    public void ExitGame() {
        unknown("ExitGame");
    }

    @Override
    public void SubmitGameData(PelveNorData data) {
        unknown("SubmitGameData");
    }

    @Override
    public String DoAnyFunction(String event, String data) {
        unknown("DoAnyFunction");
        // The result is null because there is nothing to answer.
        return null;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        unknown("onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        unknown("onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        unknown("onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        unknown("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        unknown("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        unknown("onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        unknown("onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        unknown("onSaveInstanceState");
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return unknown("onActivityResult");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return unknown("onKeyDown");
    }

    @Override
    public boolean onBackPressed() {
        // false lets MainActivity call super.onBackPressed.
        return unknown("onBackPressed");
    }

    @Override
    public boolean onWindowFocusChanged(boolean hasFocus) {
        return unknown("onWindowFocusChanged");
    }

    @Override
    public boolean onNewIntent(Activity activity, Intent intent) {
        return unknown("onNewIntent");
    }

    @Override
    public boolean onConfigurationChanged(Activity activity, Configuration newConfig) {
        return unknown("onConfigurationChanged");
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return unknown("onRequestPermissionsResult");
    }
}
