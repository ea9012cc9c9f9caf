/*
 * Captures one error-trace event and turns it into a JSON record for the logger. The constructor
 * stamps a start time and a formatted local time, and the setters fill in code, message, function,
 * parameters, session and network trace. makeJsonLog then adds the time elapsed since
 * construction, along with device details from DeviceInfo, PackageManager and Build. makeJsonLog
 * returns null if any step throws, and both writeLog and the upload-failure path drop a null
 * record.
 */
package com.netease.urs.unity.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.SdkCore;
import com.netease.urs.unity.core.URSdk;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SdkErrorTraceInfo implements Reserved {

	/**
	 * The time uses the default locale with millisecond precision; span in makeJsonLog is measured
	 * from startTime.
	 */
	public SdkErrorTraceInfo(NEConfig mConfig) {
		super();
		this.mConfig = mConfig;
		this.startTime = System.currentTimeMillis();
		this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.getDefault()).format(new Date(startTime));
	}

	/**
	 * Uses getLongVersionCode on API 28 and later and versionCode before that; returns 0 when the
	 * package is not found.
	 */
	public static long getAppVersionCode(Context context) {
		long ret = 0;
		try {
			PackageManager manager = context.getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			if (android.os.Build.VERSION.SDK_INT >= 28) {
				ret = info.getLongVersionCode();
			} else {
				ret = info.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("", e.getMessage());
		}
		return ret;
	}

	String errorCode;
	String msg;
	String function;
	String appId;
	Object parameters;
	String network;
	String carrier;
	String netTrace;
	String version;
	String platform;
	long startTime;
	String time;
	long span;
	String ssn;
	NEConfig mConfig;

	/**
	 * A String is returned as is. A Map becomes key=value pairs each followed by '&' and is
	 * Base64-encoded with the DEFAULT flag, so {a=1} encodes "a=1&". Any other type, including
	 * null, gives "".
	 */
	String getParams() {
		if (parameters instanceof String) {
			return (String) parameters;
		}

		if (parameters instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>) parameters;
			String s = "";
			for (String key : map.keySet()) {
				s += key + "=" + map.get(key) + "&";
			}
			try {
				return Base64.encodeToString(s.getBytes("UTF-8"), Base64.DEFAULT);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}

	/**
	 * Returns "1", "2", "1;2" or "", depending on which of the two permissions the app holds.
	 */
	String getSystemAuth() {
		final Context context = SdkCore.context().getApplicationContext();
		String ret = "";
		if (DeviceInfo.hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
			ret = "1"; // 读取网络状态权限
		}

		if (DeviceInfo.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			if (TextUtils.isEmpty(ret)) {
				ret = "2"; // 读写卡内容权限
			} else {
				ret = ret + ";2";
			}
		}

		return ret;
	}

	public JSONObject makeJsonLog() {
		try {
			String ssn = this.ssn;

			// When no session was set or it is empty, the configured user name is used.
			if (TextUtils.isEmpty(ssn)) {
				ssn = mConfig.getUserName();
			}

			// span is recomputed on every call, so it measures from construction to the latest
			// call.
			span = System.currentTimeMillis() - startTime;
			final Context context = SdkCore.context().getApplicationContext();
			String uniqueID = DeviceInfo.getUniqueId(URSdk.getContext().getApplicationContext());
			JSONObject obj = new JSONObject();
			obj.put("time", time);
			obj.put("span", span);
			obj.put("ssn", ssn);
			obj.put("platform", "android");
			obj.put("version", "1.0.2");
			obj.put("errorCode", errorCode);
			obj.put("msg", msg);
			obj.put("appId", mConfig.getAppId());
			obj.put("function", function);
			obj.put("parameters", getParams());
			obj.put("carrier", DeviceInfo.getCarrier(context));
			obj.put("network", DeviceInfo.getNetwork(context));
			obj.put("appVersion", getAppVersionCode(context));
			obj.put("systemVersion", String.valueOf(Build.VERSION.SDK_INT));
			obj.put("model", Build.MODEL.replace(" ", ""));
			obj.put("resolution", DeviceInfo.getResolution(context));
			obj.put("emulator", DeviceInfo.isEmulator() ? 1 : 0);
			obj.put("systemAuth", getSystemAuth());
			obj.put("userIp", DeviceInfo.getUserIp(context));
			obj.put("aid", DeviceInfo.getAid(context));
			obj.put("uniqueID", uniqueID);
			// The same id is written under both keys.
			obj.put("uniqueID_cf", uniqueID);

			// netTrace is added only when it is non-empty.
			if (!TextUtils.isEmpty(netTrace)) {
				obj.put("netTrace", netTrace);
			}
			return obj;
		} catch (Exception e) {
			return null;
		}
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNetTrace(String netTrace) {
		this.netTrace = netTrace;
	}

	public void setParameters(Object parameters) {
		this.parameters = parameters;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

}
