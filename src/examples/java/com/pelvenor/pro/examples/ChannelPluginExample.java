/*
 * Drives one channel plug-in through the calls a host SDK makes, under Robolectric with a live
 * activity. The plug-in first registers itself in a map, then init, login, role submission, pay,
 * logout, account switch and exit run in that order. Each call is printed before it runs, and each
 * callback is printed as it arrives. After every call whose answer may be posted, the main looper
 * is drained so those callbacks print before the next step. Later calls reuse the activity and the
 * login callback set up earlier.
 */
package com.pelvenor.pro.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLUserExtraData;
import com.hnyl.core.model.PayBean;
import com.plugin.sdk.base.MWChannels;
import com.plugin.sdk.base.ReportData;
import com.plugin.sdk.callback.InitCallback;
import com.plugin.sdk.callback.LoginCallBack;
import com.pridevio.other.sdk.JYChannelsSDK;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, not a test: does what the YL SDK does with its UC channel plug-in, in a running
 * activity, and prints each callback the plug-in gives. exitGame ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPluginExample {

    @Test
    public void drive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> channels = new HashMap<>();
        // onInitChannels fills the given map with the channels the plug-in offers, keyed by name;
        // the next line prints those keys.
        new JYChannelsSDK().onInitChannels(channels);
        System.out.println("> onInitChannels " + channels.keySet());
        // The key must match what onInitChannels put in the map; a missing key gives null here and
        // the first channel call throws.
        MWChannels channel = (MWChannels) channels.get("JYChannelsSDK");

        System.out.println("> init");
        channel.init(activity, true, new ReportData(), new InitCallback() {
            @Override
            public void onSuccess() {
                System.out.println("  init onSuccess");
            }

            @Override
            public void onFailed() {
                System.out.println("  init onFailed");
            }
        });
        // Drain the main looper so callbacks that init posted print before login starts.
        idle();

        LoginCallBack loginCallBack = new LoginCallBack() {
            @Override
            public void loginData(String channelId, String channelName, String data) {
                System.out.println("  loginData " + channelId + " " + channelName + " " + data);
            }

            @Override
            public void onLogoutResult(int code) {
                System.out.println("  onLogoutResult " + code);
            }
        };
        System.out.println("> login");
        channel.login(activity, loginCallBack);
        idle();

        YLUserExtraData role = new YLUserExtraData();
        role.setServerID("1");
        role.setServerName("S1");
        role.setRoleID("r1");
        role.setRoleName("Hero");
        role.setRoleLevel(30);
        role.setRoleCreateTime(1700000000L);
        System.out.println("> onSubmitData role r1");
        // No idle() follows, so anything onSubmitData posts runs at the next drain, after pay has
        // started.
        channel.onSubmitData(activity, role);

        YLPayParams payParams = new YLPayParams();
        payParams.setMoney(600);
        payParams.setProductid("gem60");
        PayBean order = new PayBean("B1001", new PayBean.ChannelData("https://game.example/notify", "6.00", "10001", "MD5", "c0ffee"));
        System.out.println("> pay " + order.getOut_trade_no() + " (the stand-in answers unpaid)");
        // pay takes both the YL params and the order; its success callback is a lambda that only
        // prints.
        channel.pay(payParams, order, () -> System.out.println("  paySuccessful"));
        idle();

        System.out.println("> logout");
        channel.logout(activity, loginCallBack);
        idle();
        System.out.println("> switchAccountLogin");
        channel.switchAccountLogin(loginCallBack);
        idle();
        System.out.println("> exitGame");
        // exitGame is given null rather than the activity.
        channel.exitGame(null);
        idle();
    }

    /**
     * Runs the tasks already due on the main looper without moving the clock, so tasks delayed
     * into the future stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
