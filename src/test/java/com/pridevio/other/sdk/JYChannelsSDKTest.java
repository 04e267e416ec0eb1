/*
 * Registers the JYChannelsSDK plug-in into a map, then drives it through init, login, pay, logout
 * and role submission against UCGameSdk, recording every callback as a string in heard. UCGameSdk
 * answers by posting to the main looper, so the test idles the looper after each step whose answer
 * it checks, and reads heard by position. Role data produces no callback, so it is checked through
 * the UCGameSdk log instead.
 */
package com.pridevio.other.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLUserExtraData;
import com.hnyl.core.model.PayBean;
import com.pelvenor.pro.Singletons;
import com.plugin.sdk.base.MWChannels;
import com.plugin.sdk.base.ReportData;
import com.plugin.sdk.callback.InitCallback;
import com.plugin.sdk.callback.LoginCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The UC channel plug-in, driven as the YL SDK drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class JYChannelsSDKTest {

    @After
    public void reset() throws ReflectiveOperationException {
        Singletons.reset();
    }

    @Test
    public void pluginInitsLogsInPaysSubmitsAndLogsOut() throws JSONException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> channels = new HashMap<>();
        // onInitChannels is expected to put the plug-in into the map under the key
        // "JYChannelsSDK".
        new JYChannelsSDK().onInitChannels(channels);
        MWChannels channel = (MWChannels) channels.get("JYChannelsSDK");
        List<String> heard = new ArrayList<>();
        channel.init(activity, false, new ReportData(), new InitCallback() {
            @Override
            public void onSuccess() {
                heard.add("init onSuccess");
            }

            @Override
            public void onFailed() {
                heard.add("init onFailed");
            }
        });
        LoginCallBack loginCallBack = new LoginCallBack() {
            @Override
            public void loginData(String channelId, String channelName, String data) {
                heard.add(channelId + " " + channelName + " " + data);
            }

            @Override
            public void onLogoutResult(int code) {
                heard.add("onLogoutResult " + code);
            }
        };
        // Init's answer is posted, not called directly; running it here puts "init onSuccess" at
        // index 0, ahead of the login answer.
        shadowOf(Looper.getMainLooper()).idle();
        channel.login(activity, loginCallBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("init onSuccess", heard.get(0));
        // loginData gets channel id 17, name uc and the login data as JSON. "17 uc " is six
        // characters long, so substring(6) leaves just the JSON, whose sid must not be empty.
        assertTrue(heard.get(1), heard.get(1).startsWith("17 uc "));
        assertTrue(new JSONObject(heard.get(1).substring(6)).getString("sid").length() > 0);

        // With paid set, UCGameSdk answers the next pay with an OrderInfo instead of null, which
        // the plug-in is expected to report through the pay callback.
        UCGameSdk.defaultSdk().setPaid(true);
        PayBean order = new PayBean("B1", new PayBean.ChannelData("https://game.example/notify", "6.00", "10001", "MD5", "c0ffee"));
        channel.pay(new YLPayParams(), order, () -> heard.add("paySuccessful"));
        channel.logout(activity, loginCallBack);
        // Pay and logout both post their answers, and one idle runs them in posting order, so
        // "paySuccessful" comes before "onLogoutResult 0".
        shadowOf(Looper.getMainLooper()).idle();
        // subList(2, ...) skips the init and login entries that were checked above.
        assertEquals(List.of("paySuccessful", "onLogoutResult 0"), heard.subList(2, heard.size()));

        YLUserExtraData role = new YLUserExtraData();
        role.setServerID("s1");
        role.setServerName("S1");
        role.setRoleID("r1");
        role.setRoleName("Hero");
        role.setRoleLevel(30);
        role.setRoleCreateTime(1700000000L);
        channel.onSubmitData(activity, role);
        // Index 2 relies on initSdk and pay having written the first two UCGameSdk log lines
        // (login and logout write none), so this one is submitRoleData's.
        String submitted = ShadowLog.getLogsForTag("UCGameSdk").get(2).msg;
        // Each field is checked by containment because the parameters print as a HashMap, whose
        // key order is not fixed; zoneId and zoneName come from the server fields, and roleCTime
        // passes through unchanged.
        for (String field : new String[]{"roleId=r1", "roleName=Hero", "roleLevel=30", "roleCTime=1700000000", "zoneId=s1", "zoneName=S1"}) {
            assertTrue(submitted, submitted.contains(field));
        }
    }
}
