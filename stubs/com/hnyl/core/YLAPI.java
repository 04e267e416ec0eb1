package com.hnyl.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.hnyl.core.utils.LogUtil;

import java.util.UUID;

/**
 * Stand-in for the YL SDK's entry point (sign-in and billing are not rebuilt). It answers through
 * the SDKCallBack given to initSDK, posted on the main looper as the real SDK answers after its own
 * screens. Pay answers unpaid (-150) unless a test's own call sets another answer.
 */
public class YLAPI {
    private static final String TAG = "YLAPI";
    private static YLAPI instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SDKCallBack callBack;
    private int accounts = 0;
    private int payResult = -150;
    private YLPayParams payParams;
    private YLUserExtraData extraData;

    public interface SDKCallBack {
        void onInitResult(int code);

        void onLoginResult(YLToken token);

        void onPayResult(int code);

        void onLogoutResult(int code);

        void onExit();
    }

    public static YLAPI getInstance() {
        if (instance == null) {
            instance = new YLAPI();
        }
        return instance;
    }

    public void initSDK(Activity activity, SDKCallBack callBack) {
        this.callBack = callBack;
        mainHandler.post(() -> callBack.onInitResult(0));
    }

    public void login(Activity activity) {
        accounts++;
        String userId = String.valueOf(10000 + accounts);
        YLToken token = new YLToken(0, userId, "player" + userId, UUID.randomUUID().toString().replace("-", ""));
        mainHandler.post(() -> callBack.onLoginResult(token));
    }

    public void switchAccount(Activity activity) {
        login(activity);
    }

    public void logout(Activity activity) {
        mainHandler.post(() -> callBack.onLogoutResult(0));
    }

    public void pay(Activity activity, YLPayParams params) {
        LogUtil.i(TAG, "pay:" + params);
        payParams = params;
        int result = payResult;
        mainHandler.post(() -> callBack.onPayResult(result));
    }

    public void exit(Activity activity) {
        LogUtil.i(TAG, "exit");
        mainHandler.post(() -> callBack.onExit());
    }

    public void submitExtendData(Activity activity, YLUserExtraData data) {
        LogUtil.i(TAG, "submitExtendData:" + data.getDataType());
        extraData = data;
    }

    /** For a test only: the answer the next pay gives, such as -153 (paid). */
    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public YLPayParams getPayParams() {
        return payParams;
    }

    public YLUserExtraData getExtraData() {
        return extraData;
    }

    public void onCreate(Activity activity) {
        LogUtil.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        LogUtil.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        LogUtil.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        LogUtil.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        LogUtil.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        LogUtil.i(TAG, "onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i(TAG, "onRequestPermissionsResult");
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        LogUtil.i(TAG, "onConfigurationChanged");
    }
}
