/*
 * Drives the app through MainActivity and PelveNor under Robolectric and checks what the game and
 * the SDK see. Each test starts with a MainActivity only created, and an event handler that
 * records "name json" strings. Two log tags form the trail: "YLAPI" from the YL SDK and "Plugin"
 * from RecordingPlugin, so the order between channel and plugins can be asserted. Plugins are
 * injected by writing the plugins key into the platform data before InitSDK.
 */
package com.pelvenor.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.hnyl.core.YLAPI;
import com.hnyl.core.YLUserExtraData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's jobs as the game meets them: through MainActivity and PelveNor.inst(), with the
 * manifest's application, the bingzu channel and the YL stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Nested classes give a name with $, which Class.forName in PluginManager accepts.
     */
    private static final String RECORDING = RecordingPlugin.class.getName();
    private final List<String> events = new ArrayList<>();
    private ActivityController<MainActivity> game;

    /** A game plugin, named in the platform data: it logs each node it hears under "Plugin". */
    public static class RecordingPlugin {
        private static void log(String node) {
            Log.i("Plugin", node);
        }

        /**
         * With no onCreate, onRestart or onActivityResult method, those nodes pass this plugin
         * over.
         */
        public void onStart(Activity activity) { log("onStart"); }
        public void onResume(Activity activity) { log("onResume"); }
        public void onPause(Activity activity) { log("onPause"); }
        public void onStop(Activity activity) { log("onStop"); }
        public void onDestroy(Activity activity) { log("onDestroy"); }
        public void onSaveInstanceState(Bundle outState) { log("onSaveInstanceState"); }
        public void onWindowFocusChanged(boolean hasFocus) { log("onWindowFocusChanged " + hasFocus); }
        public void onRequestPermissionsResult(int code, String[] permissions, int[] results) { log("onRequestPermissionsResult"); }
        public void onCallInit(PelveNorData data) { log("onCallInit " + data.DataToString()); }
        public void onPayResult(PelveNorData data) { log("onPayResult"); }
        public void onExitResult(PelveNorData data) { log("onExitResult"); }
        public void onCallPlugin(JSONObject message) { log("onCallPlugin " + message); }
    }

    /**
     * Its onCallPlugin throws, to show a failing plugin is logged and the plugins after it still
     * get the call.
     */
    public static class ThrowingPlugin {
        public void onCallPlugin(JSONObject message) {
            throw new IllegalStateException("plugin failed");
        }
    }

    @Before
    public void startGame() {
        // Registered before create, so events sent during onCreate land in the list.
        PelveNor.inst().setEventHandler((name, data) -> events.add(name + " " + data.DataToString()));
        // Only create(); each test moves the activity on itself, e.g. start then resume.
        game = Robolectric.buildActivity(MainActivity.class).create();
    }

    @After
    public void reset() throws ReflectiveOperationException {
        // Resets the singletons so handlers, plugins and channel state don't carry over to the
        // next test.
        Singletons.reset();
    }

    private static void plugins(String... names) {
        // Writes JSON array text, e.g. ["a","b"], which PushPlugins parses during InitSDK.
        MoleConfig.inst().getPlatformData().SetData("plugins", new JSONArray(List.of(names)).toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pushes the plugins and runs InitSDK, then clears the events and logs, so each test asserts
     * only what follows.
     */
    private void initSDK(String... plugins) {
        plugins(plugins);
        PelveNor.inst().InitSDK();
        idle();
        events.clear();
        ShadowLog.clear();
    }

    /** What the YL SDK and the plugins heard, in order. */
    private static List<String> trail() {
        // Other tags are dropped, so only SDK and plugin calls are compared.
        return ShadowLog.getLogs().stream().filter(log -> log.tag.equals("YLAPI") || log.tag.equals("Plugin"))
                .map(log -> log.tag + " " + log.msg).collect(Collectors.toList());
    }

    private String login() {
        PelveNor.inst().Login();
        idle();
        // The last event, so a login after others returns its own answer.
        return events.get(events.size() - 1);
    }

    @Test
    public void splashShowsItsColourThenStartsMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash view is the content's first child; SplashActivity's colour is white.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Nothing has started before the delay runs out.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Two seconds equals SPLASH_DELAY_MS, so the delayed post runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startUpPicksTheConfiguredChannelElseTheUnknownOne() throws ReflectiveOperationException {
        // MoleApplication picked the configured channel at start-up, so creating MainActivity
        // reached YLAPI.
        assertTrue(trail().contains("YLAPI onCreate"));

        // A new PelveNor replaces the start-up one, so setChannelImpl can be tried with a name
        // that has no channel and falls back to the unknown one.
        Singletons.set(PelveNor.class, "_inst");
        PelveNor.inst().setEventHandler((name, data) -> events.add(name + " " + data.DataToString()));
        PelveNor.inst().setChannelImpl("nochannel");
        PelveNor.inst().onCreate(game.get(), null);
        PelveNor.inst().InitSDK();
        // Only the failure arrives, and without idle(), since the unknown channel answers at once.
        assertEquals(List.of("InitHandler {\"result_code\":-100,\"result_msg\":\"unknown channel\"}"), events);
    }

    @Test
    public void lifecycleReachesChannelThenPlugins() {
        initSDK(RECORDING);
        game.start().resume().visible().windowFocusChanged(true);
        game.saveInstanceState(new Bundle()).pause().stop().destroy();
        // For each lifecycle step YLAPI hears before the plugin; focus and saved state appear only
        // for the plugin.
        assertEquals(List.of("YLAPI onStart", "Plugin onStart", "YLAPI onResume", "Plugin onResume",
                "Plugin onWindowFocusChanged true", "Plugin onSaveInstanceState", "YLAPI onPause", "Plugin onPause",
                "YLAPI onStop", "Plugin onStop", "YLAPI onDestroy", "Plugin onDestroy"), trail());
    }

    @Test
    public void initSDKAnswersAndTellsThePushedPlugins() {
        plugins(RECORDING);
        ShadowLog.clear();
        PelveNor.inst().InitSDK();
        idle();
        // The plugin was pushed before InitSDK, so it gets onCallInit with the same data the game
        // got.
        assertEquals(List.of("InitHandler {\"result_code\":100}"), events);
        assertEquals(List.of("Plugin onCallInit {\"result_code\":100}"), trail());
    }

    @Test
    public void loginSendsTheAccountAndASecondLoginResendsIt() {
        initSDK();
        String first = login();
        // e.g. LoginHandler {"user_id":"123","access_token":"abc","result_code":100}; the second
        // login must give the same string and only one new event.
        assertTrue(first, first.matches("LoginHandler \\{\"user_id\":\"\\d+\",\"access_token\":\"\\w+\",\"result_code\":100}"));
        assertEquals(first, login());
        assertEquals(2, events.size());
    }

    @Test
    public void switchAccountSendsANewLogin() {
        initSDK();
        String first = login();
        PelveNor.inst().SwitchAccount();
        idle();
        assertEquals(2, events.size());
        // Switching gives a login different from the first.
        assertNotEquals(first, events.get(1));
        assertTrue(events.get(1).startsWith("LoginHandler {\"user_id\""));
    }

    @Test
    public void logoutAnswersAndTheNextLoginAsksYLAgain() {
        initSDK();
        String first = login();
        PelveNor.inst().Logout();
        idle();
        assertEquals("LogoutHandler {\"result_code\":100}", events.get(1));
        String second = login();
        assertTrue(second.startsWith("LoginHandler {\"user_id\""));
        // After logout the next login brings a different account.
        assertNotEquals(first, second);
    }

    @Test
    public void payItemHandsTheOrderToYLAndAnswersItsResult() {
        initSDK();
        String order = "{\"bill_number\":\"B1\",\"cp_callback_url\":\"https://game.example/cb\",\"real_price\":600,"
                + "\"server_id\":\"s1\",\"server_name\":\"S1\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"30\","
                + "\"vip_level\":\"2\",\"item_id\":\"gem60\",\"item_name\":\"60 Gems\",\"item_desc\":\"Gems\"}";
        PelveNor.inst().PayItem(order);
        idle();
        // Order fields map onto YL's pay params: real_price to money, bill_number to attach,
        // cp_callback_url to cburl, and item_id, item_name and item_desc to the product fields.
        assertEquals("money=600, attach=B1, cburl=https://game.example/cb, sid=s1, servername=S1, roleid=r1, rolename=Hero, "
                + "roleLevel=30, productid=gem60, productname=60 Gems, productdesc=Gems, vip=2", YLAPI.getInstance().getPayParams().toString());
        // Each code makes the next pay end that way. -153 gives the "pau faulure" message, -152
        // result_code 100, and 7 the "pau cancel" message. The first pay, before any code is set,
        // sends no event, as the three-entry list shows.
        for (int code : new int[]{-153, -152, 7}) {
            YLAPI.getInstance().setPayResult(code);
            PelveNor.inst().PayItem(order);
            idle();
        }
        assertEquals(List.of("PayHandler {\"result_code\":-100,\"result_msg\":\"pau faulure\"}", "PayHandler {\"result_code\":100}",
                "PayHandler {\"result_code\":-100,\"result_msg\":\"pau cancel\"}"), events);
        // A pay without role_level still goes to YL.
        PelveNor.inst().PayItem(order.replace("\"role_level\":\"30\",", ""));
        idle();
        // A missing role_level reaches YL as 0.
        assertTrue(YLAPI.getInstance().getPayParams().toString().contains("roleLevel=0,"));
    }

    @Test
    public void submitGameDataMapsTheTypeAndHandsOnTheRole() {
        initSDK();
        String role = "\"server_id\":\"s1\",\"server_name\":\"S1\",\"role_id\":\"r1\",\"role_name\":\"Hero\","
                + "\"role_create_time\":\"1700000000\",\"role_power\":\"900\",\"vip_level\":\"2\"";
        // Pairs of the game's data_type and the type YL receives: 1→3, 2→2, 3→4, 4→5, 8→1.
        int[][] types = {{1, 3}, {2, 2}, {3, 4}, {4, 5}, {8, 1}};
        for (int[] type : types) {
            PelveNor.inst().SubmitGameData("{\"data_type\":\"" + type[0] + "\",\"role_level\":\"30\"," + role + "}");
            assertEquals(type[1], YLAPI.getInstance().getExtraData().getDataType());
        }
        YLUserExtraData submitted = YLAPI.getInstance().getExtraData();
        assertEquals("s1 S1 r1 Hero 30 1700000000", submitted.getServerID() + " " + submitted.getServerName() + " " + submitted.getRoleID()
                + " " + submitted.getRoleName() + " " + submitted.getRoleLevel() + " " + submitted.getRoleCreateTime());
        PelveNor.inst().SubmitGameData("{\"data_type\":\"5\",\"role_level\":\"30\"," + role + "}");
        PelveNor.inst().SubmitGameData("{\"data_type\":\"1\",\"role_level\":\"\"," + role + "}");
        PelveNor.inst().SubmitGameData("not json");
        // Type 5, an empty role_level and non-JSON text each leave YL's last submission in place.
        assertSame(submitted, YLAPI.getInstance().getExtraData());
    }

    @Test
    public void showToolBarAndDoAnyFunctionReachTheChannel() {
        PelveNor.inst().ShowToolBar(true);
        // The channel answers the toolbar call by logging under [BingZu], and DoAnyFunction
        // returns null for openUrl.
        assertEquals("暂无浮标控制", ShadowLog.getLogsForTag("[BingZu]").get(0).msg);
        assertNull(PelveNor.inst().DoAnyFunction("openUrl", "https://game.example"));
    }

    @Test
    public void backKeyAsksYLToExitOtherKeysPassOn() {
        game.start().resume().visible();
        initSDK();
        // dispatchKeyEvent reaches onKeyDown; back is consumed, and down plus up together make YL
        // log exit once.
        assertTrue(game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("YLAPI exit"), trail());
        // Volume up is not consumed and adds nothing to the trail.
        assertFalse(game.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(1, trail().size());
    }

    @Test
    public void gettersGiveWhatTheAssetsSay() {
        PelveNor pelveNor = PelveNor.inst();
        // Values come from the platform asset: channel_id 1, and sub_channel_id "1001" read as an
        // int.
        assertEquals(1, pelveNor.GetChannel());
        assertEquals("bingzu", pelveNor.GetChannelName());
        assertEquals(1001, pelveNor.GetSubChannelID());
        assertEquals("1.0.0", pelveNor.GetVersion());
        // The data as JSON text in stored key order; sub_channel_id is still a string here.
        assertEquals("{\"debug_mode\":1,\"channel_id\":1,\"channel_name\":\"bingzu\",\"plugins\":[],\"sub_channel_id\":\"1001\","
                + "\"has_product_config\":false}", pelveNor.GetPlatformConfig());
    }

    @Test
    public void permissionsAreRequestedCheckedAndTheirResultsHandedOn() {
        MainActivity activity = game.get();
        // Only empty names between the separators, so nothing is requested.
        PelveNor.inst().RequestAndroidPermission(";;");
        assertNull(shadowOf(activity).getLastRequestedPermission());
        PelveNor.inst().RequestAndroidPermission("android.permission.CAMERA;android.permission.RECORD_AUDIO");
        assertArrayEquals(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        // Results come back as the text "true" or "false", not booleans.
        assertEquals("true", PelveNor.inst().CheckAndroidPermission("android.permission.CAMERA"));
        assertEquals("false", PelveNor.inst().CheckAndroidPermission("android.permission.RECORD_AUDIO"));

        initSDK(RECORDING);
        activity.onRequestPermissionsResult(0, new String[]{"android.permission.CAMERA"}, new int[]{0});
        // Unlike the lifecycle calls, here the plugin hears before YLAPI.
        assertEquals(List.of("Plugin onRequestPermissionsResult", "YLAPI onRequestPermissionsResult"), trail());
    }

    @Test
    public void eventsReachTheHandlerAndOnlyMappedOnesThePlugins() {
        // An unloadable name and a throwing plugin come before RecordingPlugin, to show neither
        // stops it.
        initSDK("com.example.NoSuchPlugin", ThrowingPlugin.class.getName(), RECORDING);
        for (String name : new String[]{"PayHandler", "ExitHandler", "ExtraEventHandler", "SomeOtherHandler"}) {
            PelveNor.inst().sendEvent(name, new PelveNorData());
        }
        // Every event reaches the handler, whatever its name.
        assertEquals(List.of("PayHandler {}", "ExitHandler {}", "ExtraEventHandler {}", "SomeOtherHandler {}"), events);
        PelveNor.inst().CallPluginMessages("{\"plugin\":\"hello\"}");
        PelveNor.inst().CallPluginMessages("not json");
        // Only PayHandler and ExitHandler reach the plugins, as onPayResult and onExitResult. The
        // JSON message reaches onCallPlugin as a JSONObject even though ThrowingPlugin fails
        // first, and "not json" reaches no plugin.
        assertEquals(List.of("Plugin onPayResult", "Plugin onExitResult", "Plugin onCallPlugin {\"plugin\":\"hello\"}"), trail());
    }
}
