/*
 * Adapts UCGameSdk to the MWChannels plugin interface, so the host framework can drive init,
 * login, logout, payment, role reporting and exit through one object. Calls go into the SDK, and
 * results come back asynchronously through eventReceiver. Its @Subscribe handlers pass each result
 * to whichever callback the latest matching call stored in a field. init must run first: it
 * fetches the SDK singleton, registers the receiver and stores the Activity that
 * switchAccountLogin, exitGame and pay later reuse. Each callback field holds only the most recent
 * caller's callback, so a newer call replaces an earlier pending one.
 */
package com.pridevio.other.sdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLUserExtraData;
import com.hnyl.core.model.PayBean;
import com.hnyl.core.utils.LogUtil;
import com.hnyl.core.utils.Utils;
import com.plugin.sdk.base.MWChannels;
import com.plugin.sdk.base.ReportData;
import com.plugin.sdk.callback.ExitCallBack;
import com.plugin.sdk.callback.InitCallback;
import com.plugin.sdk.callback.LoginCallBack;
import com.plugin.sdk.callback.PayStatusCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JYChannelsSDK extends MWChannels {

	/**
	 * Asset properties file read in init; its gameId entry becomes the SDK game id.
	 */
	private static final String PLUGIN_FILE = "plugin_uc.properties";

	/**
	 * Channel identity passed to the login callback with every successful login.
	 */
	public final String CHANNEL_ID = "17";
	public final String CHANNEL_NAME = "uc";
	public final int GAME_ID = 827723;
	private InitCallback mInitCallback;
	private Activity mActivity;
	public static final int SUCCESS = 0;
	private LoginCallBack mLoginCallBack;
	private PayStatusCallBack mPayStatusCallBack;
	/**
	 * Null until init runs; every other SDK call goes through it.
	 */
	private UCGameSdk sdk;

	@Override
	public void onInitChannels(HashMap<String, Object> channelMap) {
		// Registers a new instance under the key JYChannelsSDK, not this one.
		channelMap.put("JYChannelsSDK", new JYChannelsSDK());
	}

	/**
	 * Failure is reported at once when the properties file is missing or an exception occurs; for
	 * example, a non-numeric gameId makes Integer.valueOf throw. Success is never reported here,
	 * only when the SDK raises the init-success event handled by eventReceiver.
	 */
	@Override
	public void init(Activity activity, boolean debugMode, ReportData data,
					 InitCallback callback, String... strings) {

		mActivity = activity;
		mInitCallback = callback;

		try {
			Map<String, String> configMap = Utils.getAssetPropConfig(Utils.getContext(), PLUGIN_FILE);
			if (configMap == null) {
				mInitCallback.onFailed();
				return;
			}

			String ucGameId = configMap.get("gameId");

			sdk = UCGameSdk.defaultSdk();
			// Registered before initSdk so the receiver is already listening when the init result
			// event is raised.
			sdk.registerSDKEventReceiver(eventReceiver);

			ParamInfo gameParams = new ParamInfo();
			gameParams.setGameId(Integer.valueOf(ucGameId));
			gameParams.setOrientation(UCOrientation.LANDSCAPE);
			SDKParams p = new SDKParams();
			p.put("gameParams", gameParams);
			p.put("game_had_request_permission", false);

			sdk.initSdk(activity, p);

		} catch (Exception e) {
			e.printStackTrace();
			mInitCallback.onFailed();
		}

	}


	/**
	 * The login outcome arrives through the event 4 or event 5 handler; SDK exceptions here are
	 * only printed, so the callback hears nothing about them.
	 */
	@Override
	public void login(Activity activity, LoginCallBack callback) {
		mLoginCallBack = callback;
		try {
			sdk.login(activity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switching account is a logout on the Activity stored by init; unlike login, SDK exceptions
	 * are rethrown unchecked to the caller.
	 */
	@Override
	public void switchAccountLogin(LoginCallBack callback) {
		mLoginCallBack = callback;

		try {
			sdk.logout(mActivity, null);
		} catch (AliLackActivityException e) {
			throw new RuntimeException(e);
		} catch (AliNotInitException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void logout(Activity activity, LoginCallBack callback) {
		mLoginCallBack = callback;

		try {
			sdk.logout(activity, null);
		} catch (AliLackActivityException e) {
			throw new RuntimeException(e);
		} catch (AliNotInitException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The exit result is reported through events 15 and 16; callBack is not stored or called.
	 */
	@Override
	public void exitGame(ExitCallBack callBack) {
		try {
			sdk.exit(mActivity, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * The order fields and signature are copied unchanged from the channel data of data, plus its
	 * out_trade_no as cpOrderId; payInfo is not read.
	 */
	@Override
	public void pay(YLPayParams payInfo, PayBean data,
					PayStatusCallBack callback) {

		mPayStatusCallBack = callback;

		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("notifyUrl", data.getChannel_data().getNotifyUrl());
		paramsMap.put("amount", data.getChannel_data().getAmount());
		paramsMap.put("cpOrderId", data.getOut_trade_no());
		paramsMap.put("accountId", data.getChannel_data().getAccountId());
		paramsMap.put("signType", data.getChannel_data().getSignType());


		SDKParams p = new SDKParams();
		Map<String , Object> newParamsMap = new HashMap<String , Object>() ;
		newParamsMap.putAll(paramsMap);
		p.putAll(newParamsMap);
		p.put("sign", data.getChannel_data().getSign());

		try {
			sdk.pay(mActivity, p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		// 事件通知
		@Subscribe(event = 1)
		private void onInitSucc() {
			mInitCallback.onSuccess();
		}

		@Subscribe(event = 2)
		private void onInitFailed() {
			mInitCallback.onFailed();
		}

		// Hands the session id to the framework as JSON of the form {"sid":"..."} together with
		// channel id 17 and name uc.
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("sid", sid);
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
			mLoginCallBack.loginData(CHANNEL_ID, CHANNEL_NAME,jsonObject.toString());

		}

		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			// Only logged; the stored login callback is not notified.
			Log.e("jysdk", "收到回调登录失败 " + desc);
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			mLoginCallBack.onLogoutResult(SUCCESS);
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo info) {
			// Reported as payment success whenever order info is present; a null OrderInfo reports
			// nothing.
			if (info != null) {
				mPayStatusCallBack.paySuccessful();
			}
		}

		@Subscribe(event = 15)
		private void onExitSucc(String msg) {
			// After the exit is confirmed, reports a logout when a login callback is stored, then
			// kills the process, so nothing after this handler runs.
			if (mLoginCallBack != null) {
				mLoginCallBack.onLogoutResult(SUCCESS);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}

		@Subscribe(event = 16)
		private void onExitCanceled() {
			LogUtil.d("******onExitCanceled******");
		}
	};

	/**
	 * Sends the role and server details from data; SDK exceptions are rethrown unchecked.
	 */
	@Override
	public void onSubmitData(Activity activity, YLUserExtraData data) {
		try {
			sdk.submitRoleData(activity, createUserParams(data));
		} catch (AliNotInitException e) {
			throw new RuntimeException(e);
		} catch (AliLackActivityException e) {
			throw new RuntimeException(e);
		}
	}

	private SDKParams createUserParams(YLUserExtraData data) {
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("roleId", data.getRoleID());
		sdkParams.put("roleName", data.getRoleName());
		sdkParams.put("roleLevel", data.getRoleLevel());
		sdkParams.put("roleCTime", data.getRoleCreateTime());
		sdkParams.put("zoneId", data.getServerID());
		sdkParams.put("zoneName", data.getServerName());
		Log.d("fusion_sdk", "上报参数:" + sdkParams);
		return sdkParams;
	}
}
