/*
 * Bridges the game's ChannelApi calls onto the YLAPI singleton and reports outcomes back as
 * PelveNor events. Activity lifecycle and system callbacks are forwarded straight through. Init,
 * login, logout, account switch, pay and role-data calls are posted to the Unity activity's UI
 * thread. The Activity captured in onCreate is reused by later SDK calls, so onCreate has to run
 * before InitSDK or any account or pay call. One SDKCallBack, registered in initBZSdk, receives
 * the asynchronous results, updates the shared isLogin flag and cached login data, and passes
 * outcomes to sendResult.
 */
package com.pelvenor.pro.bingzu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.hnyl.core.YLAPI;
import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLToken;
import com.hnyl.core.YLUserExtraData;
import com.hnyl.core.utils.LogUtil;
import com.pelvenor.pro.PelveNor;
import com.pelvenor.pro.PelveNorData;
import com.pelvenor.pro.channel.ChannelApi;
import com.unity3d.player.UnityPlayer;

/**
 * Adapts the ChannelApi calls onto YLAPI, and reports results back through PelveNor events.
 */
public class SDKImpl extends ChannelApi {
    private static final String TAG = "[BingZu]";
    /**
     * Set only in onCreate and used wherever a method has no Activity parameter of its own,
     * including every UI-thread task and onRequestPermissionsResult.
     */
    private Activity appActivity;
    /**
     * Set true only by a successful login callback and cleared by Logout, SwitchAccount and a
     * successful logout result; Login reads it to choose between a new SDK login and replaying the
     * cached result.
     */
    private boolean isLogin = false;
    /**
     * Holds user_id and access_token from the last successful login; nothing clears it, and each
     * new login overwrites both keys.
     */
    private PelveNorData login_result_data = new PelveNorData();

    /**
     * No extra functions are handled; every event and data pair yields null.
     */
    @Override
    public String DoAnyFunction(String event, String data) {
        return null;
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.appActivity = activity;
        YLAPI.getInstance().onCreate(this.appActivity);
    }

    /**
     * This and the other lifecycle forwarders pass their own Activity argument to YLAPI unchanged.
     */
    @Override
    public void onStart(Activity activity) {
        YLAPI.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        YLAPI.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        YLAPI.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        YLAPI.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        YLAPI.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        YLAPI.getInstance().onDestroy(activity);
    }

    /**
     * Back presses only start the SDK exit flow; the process ends only if the SDK later calls
     * onExit.
     */
    @Override
    public boolean onBackPressed() {
        YLAPI.getInstance().exit(appActivity);
        return false;
    }

    @Override
    public void ShowToolBar(boolean show) {
        Log.i(TAG, "暂无浮标控制");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed, returning true after starting the exit flow; every other
        // key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YLAPI.getInstance().exit(appActivity);
            return true;
        }
        return false;
    }

    @Override
    public void InitSDK() {
        LogUtil.i(TAG, "InitSDK");
        initBZSdk();
    }

    @Override
    public void Login() {
        LogUtil.i(TAG, String.format("Login[isLogin:%b]", isLogin));
        // Once a login has succeeded, the cached user_id and access_token go to CheckLogin again
        // instead of opening the SDK login, so repeated Login calls do not start a second SDK
        // login.
        if (!isLogin) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YLAPI.getInstance().login(appActivity);
                }
            });
        } else {
            CheckLogin(login_result_data.DataToString());
        }
    }

    @Override
    public void Logout() {
        LogUtil.i(TAG, String.format("Logout[isLogin:%b]", isLogin));
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YLAPI.getInstance().logout(appActivity);
                // The flag is cleared right after the logout request without waiting for
                // onLogoutResult, so a later Login goes to the SDK again.
                isLogin = false;
            }
        });
    }

    @Override
    public void ExitGame() {
    }

    @Override
    public void SwitchAccount() {
        LogUtil.i(TAG, String.format("SwitchAccount [isLogin:%b]", isLogin));
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YLAPI.getInstance().switchAccount(appActivity);
                // Clearing the flag lets onLoginResult accept the login after the switch instead
                // of returning early because isLogin is still true.
                isLogin = false;
            }
        });
    }

    @Override
    public void PayItem(PelveNorData pelveNorData) {
        // Fields are read on the calling thread and captured as finals for the UI-thread task.
        LogUtil.i(TAG, String.format("PayItem:%s", pelveNorData.DataToString()));
        final String server_id = pelveNorData.GetData("server_id");
        final String server_name = pelveNorData.GetData("server_name");
        final String party_name = pelveNorData.GetData("party_name");
        final String saved_balance = pelveNorData.GetData("saved_balance");
        final String role_id = pelveNorData.GetData("role_id");
        final String role_name = pelveNorData.GetData("role_name");
        final String role_level = pelveNorData.GetData("role_level");
        final String role_create_time = pelveNorData.GetData("role_create_time");
        final String vip_level = pelveNorData.GetData("vip_level");
        final String cp_callback_url = pelveNorData.GetData("cp_callback_url");
        final String bill_number = pelveNorData.GetData("bill_number");
        final String item_desc = pelveNorData.GetData("item_desc");
        final String item_id = pelveNorData.GetData("item_id");
        final String item_name = pelveNorData.GetData("item_name");
        final String ratio = pelveNorData.GetData("ratio");
        // Read as an int and passed to setMoney with no conversion; the game's bill_number travels
        // as the attach field.
        final int real_price = pelveNorData.GetInt("real_price");

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YLPayParams params = new YLPayParams();
                params.setMoney(real_price);
                params.setCburl(cp_callback_url);
                params.setAttach(bill_number);
                params.setSid(server_id);
                params.setServername(server_name);
                params.setRoleid(role_id);
                params.setRolename(role_name);
                // role_level is parsed inside the UI-thread runnable; an empty one leaves it unset.
                if (!role_level.isEmpty()) {
                    params.setRoleLevel(Integer.parseInt(role_level));
                }
                params.setProductid(item_id);
                params.setProductdesc(item_desc);
                params.setProductname(item_name);
                params.setVip(vip_level);
                YLAPI.getInstance().pay(appActivity, params);
            }
        });

    }

    @Override
    public void SubmitGameData(PelveNorData pelveNorData) {
        final String data_type = pelveNorData.GetData("data_type");
        final YLUserExtraData extraData = new YLUserExtraData();
        LogUtil.i(TAG, "SubmitGameData,data_type:" + data_type);
        // Game data types are remapped: 1 becomes 3, 2 stays 2, 3 becomes 4, 4 becomes 5, and 8
        // becomes 1; any other value, such as "5", returns without submitting.
        if (data_type.equals("1")) {
            extraData.setDataType(3);
        } else if (data_type.equals("2")) {
            extraData.setDataType(2);
        } else if (data_type.equals("3")) {
            extraData.setDataType(4);
        } else if (data_type.equals("4")) {
            extraData.setDataType(5);
        } else if (data_type.equals("8")) {
            extraData.setDataType(1);
        } else {
            return;
        }
        Log.i(TAG, "-----------------------SubmitGameData------------------------");
        Log.i(TAG, "SubmitGameData:" + pelveNorData.DataToString());
        final String server_id = pelveNorData.GetData("server_id");
        final String server_name = pelveNorData.GetData("server_name");
        final String party_name = pelveNorData.GetData("party_name");
        final String saved_balance = pelveNorData.GetData("saved_balance");
        final String role_id = pelveNorData.GetData("role_id");
        final String role_name = pelveNorData.GetData("role_name");
        final String role_level = pelveNorData.GetData("role_level");
        final String role_create_time = pelveNorData.GetData("role_create_time");
        final String vip_level = pelveNorData.GetData("vip_level");
        final String role_power = pelveNorData.GetData("role_power");
        // Each of these four values is parsed as a number on the UI thread, so a report missing
        // any of them is dropped; for example an empty role_power returns here with nothing sent.
        if (role_level.isEmpty()
                || role_create_time.isEmpty()
                || role_power.isEmpty()
                || vip_level.isEmpty()) {
            return;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // extraData was created on the caller thread with only its data type set; the
                // remaining fields are filled here just before submission.
                extraData.setServerID(server_id);
                extraData.setServerName(server_name);
                extraData.setRoleName(role_name);
                extraData.setRoleLevel(Integer.parseInt(role_level));
                extraData.setRoleID(role_id);
                extraData.setMoneyNum(saved_balance);
                // 玩家创见角色的时间
                extraData.setRoleCreateTime(Long.parseLong(role_create_time));
                // 公会id
                extraData.setGuildId(null);
                // 公会名称
                extraData.setGuildName(party_name);
                // 公会等级
                extraData.setGuildLevel("0");
                // 公会会长名称
                extraData.setGuildLeader(null);
                // 战斗力
                extraData.setPower(Long.parseLong(role_power));
                // 职业ID 没有：用0补齐
                extraData.setProfessionid(0);
                // 职业名
                extraData.setProfession("无");
                // 性别
                extraData.setGender("无");
                // 角色ID 没有：用0补齐
                extraData.setProfessionroleid(0);
                // 角色名称
                extraData.setProfessionrolename("无");
                // 角色所包含的VIP等级
                extraData.setVip(Integer.parseInt(vip_level));
                // 工会职位
                extraData.setGuildroleid(0);
                // 工会职位名称
                extraData.setGuildrolename("无");
                YLAPI.getInstance().submitExtendData(appActivity, extraData);
            }
        });
    }


    /**
     * Registers the one SDKCallBack and starts SDK initialization on the UI thread; later login,
     * pay and logout results arrive through this callback.
     */
    private void initBZSdk() {
        LogUtil.i(TAG, "initBZSdk");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YLAPI.getInstance().initSDK(appActivity, new YLAPI.SDKCallBack() {
                    @Override
                    public void onInitResult(int code) {
                        // Only code 0 counts as success; any other code is reported to InitHandler
                        // with the numeric code appended to the message.
                        if (code == 0) {
                            Log.i(TAG, "finishProcess: 初始化成功");
                            sendResult("InitHandler", true, "初始化成功");
                        } else {
                            Log.w(TAG, "finishProcess: 初始化失败");
                            sendResult("InitHandler", false, "初始化失败:" + code);
                        }

                    }

                    @Override
                    public void onLoginResult(YLToken token) {
                        LogUtil.i(TAG, "onLoginResult:" + token);
                        if (token.getCode() == 0) { // 检查是否存在错误
                            LogUtil.i(TAG, String.format("userid:%s,username:%s", token.getUserID(), token.getUsername()));
                            login_result_data.SetData("user_id", token.getUserID()); // 用户id
                            login_result_data.SetData("access_token", token.getSign()); // 用户access_token
                            Log.i(TAG, "onLoginSuccess: user_id:" + token.getUserID());

                            // A repeated success callback while isLogin is already true still
                            // refreshes the cached user_id and access_token, but returns without a
                            // second CheckLogin.
                            if (isLogin) {
                                return;
                            }
                            isLogin = true;
                            CheckLogin(login_result_data.DataToString());


                        } else {
                            // Failure goes to LoginHandler with token.toString() as the message,
                            // and isLogin is left unchanged.
                            sendResult("LoginHandler", false, token.toString());
                            LogUtil.w(TAG, "get Token fail");
                        }
                    }

                    @Override
                    public void onPayResult(int code) {
                        LogUtil.i(TAG, "onPayResult:"+code);
                        // Only three codes send a PayHandler event: -153 as success, -150 as
                        // failure and -152 as cancel; any other code is only logged.
                        if (code == -153) { // 检查是否存在错误
                            sendResult("PayHandler", true, "pau success");
                        } else if (code == -150) {
                            sendResult("PayHandler", false, "pau faulure");
                        } else if (code == -152) {
                            sendResult("PayHandler", false, "pau cancel");
                        }
                    }

                    @Override
                    public void onLogoutResult(int code) {
                        LogUtil.i(TAG, "logout success");
                        // Codes 0 and 10 both count as a successful logout and clear isLogin; any
                        // other code is reported as failure with the code in the message.
                        if (code == 0 || code == 10) { // 检查是否存在错误
                            Log.i(TAG, "finishProcess: 账号注销成功");
                            isLogin = false;
                            sendResult("LogoutHandler", true, "Logout success");
                        } else {
                            Log.i(TAG, "finishProcess: 账号注销失败");
                            sendResult("LogoutHandler", false, "Logout fail:" + code);
                        }
                    }

                    @Override
                    public void onExit() {
                        // Finishes the activity, then ends the process with status 0; this is the
                        // one place in this class that ends the process.
                        appActivity.finish();
                        System.exit(0);
                    }
                });
            }
        });
    }


    /**
     * Success events carry only result_code 100, with no message; failures carry result_code -100
     * plus result_msg. For example, sendResult("PayHandler", false, "pau cancel") sends -100 with
     * result_msg "pau cancel".
     */
    private void sendResult(String eventName, boolean success, String msg) {
        PelveNorData resultData = new PelveNorData();
        LogUtil.i(TAG, "eventName: " + eventName + ",success: " + success + ",msg: " + msg);
        if (success) {
            resultData.SetInt("result_code", 100);
        } else {
            resultData.SetInt("result_code", -100);
            resultData.SetData("result_msg", msg);
        }
        PelveNor.inst().sendEvent(eventName, resultData);
    }

    /**
     * This and the following forwarders hand the event to YLAPI and return false whatever the SDK
     * does with it.
     */
    @Override
    public boolean onNewIntent(Activity activity, Intent intent) {
        YLAPI.getInstance().onNewIntent(activity, intent);
        return false;
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YLAPI.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        return false;
    }

    /**
     * This callback has no Activity parameter, so the activity stored in onCreate is passed
     * instead.
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YLAPI.getInstance().onRequestPermissionsResult(appActivity, requestCode, permissions, grantResults);
        return false;
    }

    @Override
    public boolean onConfigurationChanged(Activity activity, Configuration newConfig) {
        YLAPI.getInstance().onConfigurationChanged(activity, newConfig);
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onWindowFocusChanged(boolean hasFocus) {
        return false;
    }
}
