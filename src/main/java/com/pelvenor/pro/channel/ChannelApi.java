/*
 * Base for channel implementations. Subclasses supply the SDK calls and lifecycle handling, while
 * this class keeps the platform data and host given before use. Plugin set-up, order parsing and
 * the login event are done here, so every channel does them alike. setPlatform must run before
 * InitPelveNor or PushPlugins, both of which read platform.
 */
package com.pelvenor.pro.channel;

import com.pelvenor.pro.MoleLog;
import com.pelvenor.pro.PelveNor;
import com.pelvenor.pro.PelveNorData;
import com.pelvenor.pro.base.ILifeCycle;
import com.pelvenor.pro.plugin.PluginManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 渠道基类: 每个渠道的 SDKImpl 继承它
 */
public abstract class ChannelApi implements ILifeCycle {
    protected PelveNorData platform;
    protected String host;

    public abstract void InitSDK();

    public abstract void Login();

    public abstract void Logout();

    public abstract void SwitchAccount();

    public abstract void ShowToolBar(boolean show);

    public abstract void ExitGame();

    public abstract void PayItem(PelveNorData data);

    public abstract void SubmitGameData(PelveNorData data);

    public abstract String DoAnyFunction(String event, String data);

    public void setPlatform(PelveNorData platform) {
        this.platform = platform;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void InitPelveNor() {
        MoleLog.i("InitPelveNor host:" + host + " platform:" + platform.DataToString());
    }

    /**
     * Hands each class name in the platform data's plugins array to PluginManager.
     */
    public void PushPlugins() {
        try {
            // plugins is read as JSON array text. A missing key gives "", which fails to parse, is
            // logged, and adds no plugin.
            JSONArray plugins = new JSONArray(platform.GetData("plugins"));
            for (int i = 0; i < plugins.length(); i++) {
                // addPlugin catches its own failures, so one bad class name doesn't stop the rest.
                PluginManager.inst().addPlugin(plugins.getString(i));
            }
        } catch (JSONException e) {
            MoleLog.e("plugins config error:" + e);
        }
    }

    /**
     * Parses the game's pay JSON and hands it to PayItem.
     */
    public void CreateOrder(String str) {
        PelveNorData data = new PelveNorData();
        // Text that isn't JSON reaches PayItem as empty data.
        data.StringToData(str);
        PayItem(data);
    }

    /**
     * Sends the channel's login data (user_id, access_token) to the game as a successful login.
     */
    public void CheckLogin(String str) {
        PelveNorData data = new PelveNorData();
        data.StringToData(str);
        // Set after parsing, so it replaces any result_code in str; the tests see user_id,
        // access_token, result_code in that order.
        data.SetInt("result_code", 100);
        PelveNor.inst().sendEvent("LoginHandler", data);
    }
}
