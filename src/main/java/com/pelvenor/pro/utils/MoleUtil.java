/*
 * Reads the app's bundled asset files and turns them into cached configuration, with small helpers
 * for signing and for the app label. getFromAssets is the base: it returns a whole asset as one
 * string with line breaks removed, or an empty string on any failure. GetMoleOther,
 * GetProductConfig and GetPlatformConfig parse its output. The two PelveNorData objects are static
 * and filled once per process on first call, so later calls return the same instance whatever
 * Context is passed. GetPlatformConfig also switches MoleLog output on or off from the debug_mode
 * setting.
 */
package com.pelvenor.pro.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.pelvenor.pro.MoleLog;
import com.pelvenor.pro.PelveNorData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class MoleUtil {

	/**
	 * JCA algorithm name, used both for the Mac instance and for the key spec.
	 */
	private static final String HmacSHA256_Str = "HmacSHA256";
	/**
	 * Built lazily on first use and never reset for the life of the process.
	 */
	private static PelveNorData _productData;
	private static PelveNorData _platform;
	/**
	 * Returns molePro_url from moleOther.json; a missing file, bad JSON or absent key all fall
	 * back to the fixed placeholder string.
	 */
	public static String GetHost(Context context) {
		try {
			return GetMoleOther(context).getString("molePro_url");
		} catch (Exception e) {
			return "MOLEPRO_SDK_SERVER_URL";
		}
	}

	/**
	 * Returns the lowercase hex HMAC-SHA256 of content keyed with key, both taken as UTF-8, always
	 * 64 characters. On any failure, such as a null argument, it returns the literal "error", so
	 * callers must compare against that rather than catch an exception.
	 */
	public static String HmacSHA256(String content, String key) {
		try {

			// 生成一个指定 Mac 算法 的 Mac 对象
			Mac mac = Mac.getInstance(HmacSHA256_Str);

			// 用给定密钥初始化 Mac 对象
			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), HmacSHA256_Str);

			mac.init(secretKey);

			// 完成 Mac 操作
			byte[] digest = mac.doFinal(content.getBytes("UTF-8"));

			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing with 0x100 forces a three-digit hex string, and dropping its first digit
				// keeps the leading zero: byte 0x0A gives "10a", then "0a".
				sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
			}
			return sb.toString().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "error";
	}

	/**
	 * Pulls the string value channel.goods out of gameSetting.json, where channel is itself a JSON
	 * string parsed a second time, and loads it into the cached PelveNorData. If the key path is
	 * missing, the empty object is still cached, so the file is not read again.
	 */
	public static PelveNorData GetProductConfig(Context context) {
		if (_productData == null) {
			_productData = new PelveNorData();
			try {
				String gameSetting = MoleUtil.getFromAssets(context, "gameSetting.json");
				JSONObject obj             = new JSONObject( gameSetting );
				String channelData = obj.getString("channel");
				JSONObject channelObj             = new JSONObject( channelData );
				String config = channelObj.getString("goods");
				if (config.length() > 0) {
					_productData.StringToData(config);
					MoleLog.i("Read productConfig:" + config );
				} else {
					MoleLog.e("Read productConfig error!");
				}
			} catch (JSONException e) {
				MoleLog.i("gameSetting goods is null!");
			}
		}

		return _productData;
	}

	/**
	 * Loads the whole gameSetting.json into the cached platform config only once. The channel.txt
	 * override and the has_product_config flag below are reapplied on every call, rereading the
	 * assets each time.
	 */
	public static PelveNorData GetPlatformConfig(Context context) {

		if (_platform == null) {
			_platform = new PelveNorData();
			String config = MoleUtil.getFromAssets(context, "gameSetting.json");
			if ( config.length() > 0) {
				_platform.StringToData(config);
				// Logging is enabled only when debug_mode is exactly 1; when the file is empty
				// this line is skipped and MoleLog.showLog keeps its previous value.
				MoleLog.showLog = _platform.GetInt("debug_mode") == 1;
				MoleLog.i("Read gameSetting:" + config );
			} else {
				MoleLog.e("Read gameSetting error!");
			}
		}

		MoleLog.i("check IsFileExist");

		// When channel.txt is bundled and non-empty, its contents, with line breaks removed,
		// replace sub_channel_id.
		if (MoleUtil.IsFileExist(context, "channel.txt")) {
			MoleLog.i("channel.txtexist");
			String file = MoleUtil.getFromAssets(context, "channel.txt");
			if (file.length() > 0) {
				_platform.SetData("sub_channel_id", file);
			}
		}

		try {
			String gameSetting = MoleUtil.getFromAssets(context, "gameSetting.json");
			JSONObject obj = new JSONObject(gameSetting);
			String channelData = obj.getString("channel");
			JSONObject channelObj = new JSONObject(channelData);
			String config = channelObj.getString("goods");
			// True only when channel.goods parses and is non-empty; a missing key or unreadable
			// file ends in the catch and gives false.
			_platform.SetBool("has_product_config", config.length() > 0);

		} catch (JSONException e) {
			_platform.SetBool("has_product_config", false);

			MoleLog.i("gameSetting goods is null!");
		}


		return _platform;
	}

	/**
	 * Never returns null: any read or parse failure gives an empty JSONObject.
	 */
	public static JSONObject GetMoleOther(Context context) {
		try {
			String moleOther = getFromAssets(context, "moleOther.json");
			return new JSONObject( moleOther );
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/**
	 * Looks only at the top level of the assets folder and matches the exact name.
	 */
	public static boolean IsFileExist(Context context, String name) {
		MoleLog.i("IsFileExist:" + name);
		AssetManager assetManager = context.getAssets();


		try {
			boolean ret = false;
			String[] files = assetManager.list("");
			for (String file : files)
			{
				if (file.equals(name)) {
					ret = true;

					break;
				}
			}
			return ret;

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Joins lines without their separators, so "a\nb" comes back as "ab". Returns an empty string
	 * when the file is missing or unreadable.
	 */
	public static String getFromAssets(Context context, String fileName){
		try {
			InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line="";
			String result="";
			while((line = bufReader.readLine()) != null)
				result += line;
			bufReader.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}


	/**
	 * Uses the label string resource when one is set, otherwise the label loaded through
	 * PackageManager; returns null if the package lookup fails.
	 */
	public static String getAppName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;

			return labelRes == 0 ? packageInfo.applicationInfo.loadLabel(packageManager).toString()
					: context.getResources().getString(labelRes);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
