/*
 * Routes a game's calls to one channel implementation, picked by package name through reflection,
 * and mirrors most calls and lifecycle events to plugins through PluginManager. setChannelImpl
 * must run before onCreate and before every method that forwards to the channel, since they all
 * dereference channelImpl. onCreate also stores the activity in a static field that the permission
 * methods rely on. Results come back through sendEvent, which hands them first to the optional
 * IEventHandler and then to a matching plugin node. Channel ID, name, sub-channel, version and
 * platform config are read from MoleConfig rather than from the channel.
 */
package com.pelvenor.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.pelvenor.pro.base.IEventHandler;
import com.pelvenor.pro.channel.ChannelApi;
import com.pelvenor.pro.plugin.PluginManager;
import com.pelvenor.pro.plugin.PluginNode;
import com.pelvenor.pro.unknown.SDKImpl;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 渠道SDK对接
 */
public class PelveNor {
    /**
     * Single shared instance, created lazily by inst().
     */
    private static PelveNor _inst = null;
    /**
     * Receiver of sendEvent results; it may stay null, in which case only plugins are notified.
     */
    private IEventHandler _eventHandler;

    /**
     * Set by setChannelImpl and not replaced afterwards; every forwarding method below assumes it
     * is non-null.
     */
    private ChannelApi channelImpl;

    /**
     * Static so the permission methods reach the activity captured in onCreate; it is null until
     * onCreate runs.
     */
    private static Activity appActivity;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PelveNor inst() {
        if (_inst == null)
            _inst = new PelveNor();
        return _inst;
    }
    
    /**
     * 初始化SDKImpl
     * @param packageName
     */
    public void setChannelImpl(String packageName){
        // Only the first call takes effect; a later call with a different package name keeps the
        // implementation already loaded.
        if(channelImpl == null){
            // Null or empty selects "unknown". For example, "abc" loads
            // com.pelvenor.pro.abc.SDKImpl.
            String channelPackageName = TextUtils.isEmpty(packageName) ? "unknown" : packageName;
            String path = "com.pelvenor.pro." + channelPackageName + ".SDKImpl";
            try {
                // Needs a public no-argument constructor; a missing class, a failing constructor
                // or a class that is not a ChannelApi (ClassCastException) all end in the catch
                // below.
                channelImpl = (ChannelApi) Class.forName(path).newInstance();
            } catch (Exception e){
                // Falls back to the unknown channel's SDKImpl, so channelImpl is not left null
                // once this method has run.
                channelImpl = new SDKImpl();
                e.printStackTrace();
            }
        }
    }

    /**
     *渠道类静态或部分初始化
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Stored first so RequestAndroidPermission and CheckAndroidPermission can use the activity
        // later.
        PelveNor.appActivity = activity;
        // Platform data and host are set before InitPelveNor so that call can use them; plugins
        // hear onCreate only after the channel.
        channelImpl.setPlatform(MoleConfig.inst().getPlatformData());
        channelImpl.setHost(MoleConfig.inst().getHost());
        channelImpl.InitPelveNor();
        channelImpl.onCreate(activity, savedInstanceState);
        PluginManager.inst().callPlugin(PluginNode.ON_CREATE,new Object[]{activity, savedInstanceState});
    }
    
    /**
     * 内部通信接口
     */
    public void setEventHandler(IEventHandler handler) {
        this._eventHandler = handler;
    }
    
    public IEventHandler getEventHandler() {
        return _eventHandler;
    }

    /**
     * Delivers a channel result to the event handler, then maps the name to a plugin node. For
     * example, "PayHandler" becomes type 4 and reaches plugins as ON_PAY_RESULT with params as the
     * only argument.
     */
    public void sendEvent(String name, PelveNorData params) {
        if (_eventHandler != null) {
            _eventHandler.onResult(name, params);
        }

        // Stays -1 for any name not listed below, and such names reach only the event handler.
        int type = -1;
        switch (name) {
            case "InitHandler":
                type = 0;
                break;
            case "LoginHandler":
                type = 1;
                break;
            case "LogoutHandler":
                type = 2;
                break;
            case "ReloginHandler":
                type = 3;
                break;
            case "PayHandler":
                type = 4;
                break;
            case "ExitHandler":
                type = 5;
                break;
            // Type 6 has no case in the second switch, so extra events also go only to the event
            // handler.
            case "ExtraEventHandler":
                type = 6;
                break;
            default:
                break;
        }
        switch (type){
            case 0:
                PluginManager.inst().callPlugin(PluginNode.ON_CALL_INIT,new Object[]{params});
                break;
            case 1:
                PluginManager.inst().callPlugin(PluginNode.ON_LOGIN_RESULT,new Object[]{params});
                break;
            case 2:
                PluginManager.inst().callPlugin(PluginNode.ON_LOGOUT_RESULT,new Object[]{params});
                break;
            case 3:
                PluginManager.inst().callPlugin(PluginNode.ON_SWITCH_RESULT,new Object[]{params});
                break;
            case 4:
                PluginManager.inst().callPlugin(PluginNode.ON_PAY_RESULT,new Object[]{params});
                break;
            case 5:
                PluginManager.inst().callPlugin(PluginNode.ON_EXIT_RESULT,new Object[]{params});
            default:
                break;
        }
        
    }
    
    /**
     * 对接方法
     */
    /**
     * SDK初始化
     */
    public void InitSDK() {
        Log.i("MOLEPRO","调用初始化");
        channelImpl.InitSDK();
        // Runs only after the channel's own InitSDK has returned.
        channelImpl.PushPlugins();
    }
    
    /**
     * 登录
     */
    public void Login() {
        Log.i("MOLEPRO","调用登录");
        channelImpl.Login();
        // The channel acts first, then plugins get ON_CALL_LOGIN with no arguments; SwitchAccount
        // and Logout follow the same order with their own nodes.
        PluginManager.inst().callPlugin(PluginNode.ON_CALL_LOGIN,null);
    }
    
    /**
     * 切换账号
     */
    public void SwitchAccount() {
        Log.i("MOLEPRO","调用切换账号");
        channelImpl.SwitchAccount();
        PluginManager.inst().callPlugin(PluginNode.ON_CALL_SWITCH,null);
    }
    
    /**
     * 注销
     */
    public void Logout() {
        Log.i("MOLEPRO","调用登出");
        channelImpl.Logout();
        PluginManager.inst().callPlugin(PluginNode.ON_CALL_LOGOUT,null);
    }
    
    /**
     * 是否显示切换账号
     * 
     * @param show
     */
    public void ShowToolBar(boolean show) {
        Log.i("MOLEPRO","调用切换账号");
        channelImpl.ShowToolBar(show);
    }
    
    /**
     * 支付
     * 
     * @param str
     */
    public void PayItem(String str) {
        Log.i("MOLEPRO","调用支付=>" + str);
        // The order string goes to the channel's CreateOrder unchanged, and no plugin node is
        // called here.
        channelImpl.CreateOrder(str);
    }
    
    /**
     * 调用SDK其他方法
     * @param event
     * @param data
     * @return
     */
    public String DoAnyFunction(String event, String data) {
        Log.i("MOLEPRO","调用其他事件=>" + event + " " + data);
        // Returns whatever string the channel produces for the event; nothing is added or checked
        // here.
        return channelImpl.DoAnyFunction(event, data);
    }
    
    /**
     * 上传游戏数据
     * 
     * @param str
     */
    public void SubmitGameData(String str) {
        Log.i("MOLEPRO","调用上传游戏数据=>" + str);
        // The raw string is parsed into a PelveNorData before it reaches the channel.
        PelveNorData sdkData = new PelveNorData();
        sdkData.StringToData(str);
        channelImpl.SubmitGameData(sdkData);
    }
    
    /**
     * 返回渠道ID
     * @return 渠道
     */
    public int GetChannel() {
        // Reads MoleConfig and does not touch channelImpl, so it does not depend on setChannelImpl
        // having run; the other getters below behave the same way.
        int channel = MoleConfig.inst().ChannelID();
        Log.i("MOLEPRO","调用获取渠道ID=>" + channel);
        return channel;
    }
    
    /**
     * 返回渠道名
     * 
     * @return 渠道名
     */
    public String GetChannelName() {
        String channelName = MoleConfig.inst().ChannelName();
        Log.i("MOLEPRO","调用获取渠道名=>" + channelName);
        return channelName;
    }
    
    /**
     * 返回子渠道
     * 
     * @return 子渠道ID
     */
    public int GetSubChannelID() {
        int channel = MoleConfig.inst().GetCustomSubChannelID();
        Log.i("MOLEPRO","调用获取子渠道ID=>" + channel);
        return channel;
    }
    
    /**
     * 返回版本号
     * 
     * @return 版本号
     */
    public String GetVersion() {
        String version = MoleConfig.inst().GetVersion();
        Log.i("MOLEPRO","调用获取版本=>" + version);
        return version;
    }

    public String GetPlatformConfig(){
        return MoleConfig.inst().GetPlatformConfig();
    }

    /**
     * 退出游戏
     */
    public void ExitGame() {
        Log.i("MOLEPRO","调用退出游戏");
        channelImpl.ExitGame();
    }

    /**
     * 安卓API版本31及31版本以上动态权限请求
     * @param permission 权限
     */
    public void RequestAndroidPermission(String permission){
        // Build.VERSION_CODES.S is API 31; on older versions nothing is requested and only a log
        // line is written.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            Pattern p = Pattern.compile(";");
            // Entries are separated by semicolons: "a;b" gives two permissions, while a string of
            // only semicolons such as ";;" gives none because trailing empty entries are dropped.
            String[] permissions = p.split(permission);
            if(permissions.length == 0){
                Log.i("MOLEPRO","未获取到权限信息!");
            } else {
                // Uses request code 0; the platform reports the user's answer to the activity's
                // onRequestPermissionsResult with that code.
                appActivity.requestPermissions(permissions,0);
            }
        } else {
            Log.i("MOLEPRO","Android31版本以下不支持权限获取接口!");
        }
    }

    /**
     * 回调动态权限结果
     *
     * @param requestCode  请求码
     * @param permissions  权限集合
     * @param grantResults 权限结果
     * @return
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Plugins are told before the channel, and only the channel's return value is passed back
        // to the caller.
        PluginManager.inst().callPlugin(PluginNode.ON_REQUEST_PERMISSIONSRESULT,new Object[]{requestCode,permissions,grantResults});
        return channelImpl.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 检查该权限是否已被用户许可
     *
     * @param permission 检查的权限
     * @return true已经获取权限 false：未获取该权限
     */
    public String CheckAndroidPermission(String permission) {
        // Returns the text "true" or "false" rather than a boolean; below API 31 it answers "true"
        // without checking anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (appActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return "false";
            } else {
                return "true";
            }
        } else {
            Log.i("MOLEPRO","Android31版本以下默认权限已获取!");
            return "true";
        }
    }

    /**
     * 内部回调
     */
    public void onResume(Activity activity) {
        // These lifecycle methods notify the channel first and then the plugin node of the same
        // name, so plugins see any state the channel has just changed.
        channelImpl.onResume(activity);
        PluginManager.inst().callPlugin(PluginNode.ON_RESUME,new Object[]{activity});
    }
    
    public void onPause(Activity activity) {
        channelImpl.onPause(activity);
        PluginManager.inst().callPlugin(PluginNode.ON_PAUSE,new Object[]{activity});
    }
    
    public void onStop(Activity activity) {
        channelImpl.onStop(activity);
        PluginManager.inst().callPlugin(PluginNode.ON_STOP,new Object[]{activity});
    }
    
    public void onDestroy(Activity activity) {
        channelImpl.onDestroy(activity);
        PluginManager.inst().callPlugin(PluginNode.ON_DESTROY,new Object[]{activity});
    }
    
    public void onStart(Activity activity) {
        channelImpl.onStart(activity);
        PluginManager.inst().callPlugin(PluginNode.ON_START,new Object[]{activity});
    }
    
    public void onRestart(Activity activity) {
        channelImpl.onRestart(activity);
        PluginManager.inst().callPlugin(PluginNode.ON_RESTART,new Object[]{activity});
    }
    
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The channel's answer is kept and returned after plugins have been notified.
        boolean result = channelImpl.onActivityResult(activity, requestCode, resultCode, data);
        PluginManager.inst().callPlugin(PluginNode.ON_ACTIVITY_RESULT,new Object[]{activity, requestCode, resultCode, data});
        return result;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the channel sees key presses; no plugin node is called.
        return channelImpl.onKeyDown(keyCode, event);
    }
    
    public boolean onBackPressed() {
        // Unlike most callbacks here, plugins are notified before the channel, and the channel's
        // answer is what gets returned.
        PluginManager.inst().callPlugin(PluginNode.ON_BACK_PRESSED,null);
        return channelImpl.onBackPressed();
    }
    
    public void onWindowFocusChanged(boolean hasFocus) {
        // Plugins go first; the boolean the channel returns is dropped because this method returns
        // void.
        PluginManager.inst().callPlugin(PluginNode.ON_WINDOW_FOCUS_CHANGED,new Object[]{hasFocus});
        channelImpl.onWindowFocusChanged(hasFocus);
    }
    
    public void onSaveInstanceState(Bundle outState) {
        // Plugins see outState before the channel, so they cannot observe values the channel adds
        // to it.
        PluginManager.inst().callPlugin(PluginNode.ON_SAVE_INSTANCESTATE,new Object[]{outState});
        channelImpl.onSaveInstanceState(outState);
    }

    public boolean onNewIntent(Activity activity, Intent intent)
    {
        // Same pattern as onActivityResult: the channel's result is returned after plugins get
        // ON_NEW_INTENT.
        boolean result = channelImpl.onNewIntent(activity, intent);
        PluginManager.inst().callPlugin(PluginNode.ON_NEW_INTENT,new Object[]{activity, intent});
        return result;
    }
    
    public boolean onConfigurationChanged(Activity activity, Configuration newConfig)
    {
        boolean result = channelImpl.onConfigurationChanged(activity, newConfig);
        PluginManager.inst().callPlugin(PluginNode.ON_CONFIGURATION_CHANGED,new Object[]{activity, newConfig});
        return result;
    }


    /**
     * 以下接口为内部接口 一般不可调用
     *
     */
    public void CallPluginMessages(String Messages){
        // Parses Messages as one JSON object; malformed text is caught and only logged, so no
        // plugin is called in that case.
        try {
            // For example, {"a":1} reaches plugins as a single JSONObject argument under
            // ON_CALL_PLUGIN.
            PluginManager.inst().callPlugin(PluginNode.ON_CALL_PLUGIN,new Object[]{new JSONObject(Messages)});
        } catch (Exception e){
            MoleLog.i("调用插件参数格式错误!");
        }
    }
}
