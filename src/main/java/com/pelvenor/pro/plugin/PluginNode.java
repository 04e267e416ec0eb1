/*
 * Names the plugin methods PluginManager looks up by reflection. A plugin takes part in a node by
 * declaring a public method with exactly this name; a misspelt method is passed over without
 * error. The first group matches Activity callbacks, the ON_CALL ones calls the game makes, and
 * the RESULT ones outcomes. The tests show PayHandler and ExitHandler events reaching onPayResult
 * and onExitResult.
 */
package com.pelvenor.pro.plugin;

/**
 * 插件节点: 每个值是 PluginManager 在插件上调用的方法名
 */
public class PluginNode {
    public static final String ON_CREATE = "onCreate";
    public static final String ON_START = "onStart";
    public static final String ON_RESTART = "onRestart";
    public static final String ON_RESUME = "onResume";
    public static final String ON_PAUSE = "onPause";
    public static final String ON_STOP = "onStop";
    public static final String ON_DESTROY = "onDestroy";
    public static final String ON_ACTIVITY_RESULT = "onActivityResult";
    public static final String ON_BACK_PRESSED = "onBackPressed";
    public static final String ON_WINDOW_FOCUS_CHANGED = "onWindowFocusChanged";
    public static final String ON_SAVE_INSTANCESTATE = "onSaveInstanceState";
    public static final String ON_NEW_INTENT = "onNewIntent";
    public static final String ON_CONFIGURATION_CHANGED = "onConfigurationChanged";
    public static final String ON_REQUEST_PERMISSIONSRESULT = "onRequestPermissionsResult";
    public static final String ON_CALL_INIT = "onCallInit";
    public static final String ON_CALL_LOGIN = "onCallLogin";
    public static final String ON_CALL_SWITCH = "onCallSwitch";
    public static final String ON_CALL_LOGOUT = "onCallLogout";
    /**
     * The tests' plugins get the game's message here as a JSONObject; a message that isn't JSON
     * reaches no plugin.
     */
    public static final String ON_CALL_PLUGIN = "onCallPlugin";
    public static final String ON_LOGIN_RESULT = "onLoginResult";
    public static final String ON_LOGOUT_RESULT = "onLogoutResult";
    public static final String ON_SWITCH_RESULT = "onSwitchResult";
    public static final String ON_PAY_RESULT = "onPayResult";
    public static final String ON_EXIT_RESULT = "onExitResult";
}
