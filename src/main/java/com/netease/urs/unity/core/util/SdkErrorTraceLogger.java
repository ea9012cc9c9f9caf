/*
 * Specialises the base logger for error traces, keeping one instance per product in a static map.
 * initAndStart creates the product's logger on first use and starts it. The static log methods
 * build an SdkErrorTraceInfo and pass it to the logger for the config's product, so initAndStart
 * must have run for that product first. The adapter fixes the file names and upload type, and
 * uploads are flagged for AES.
 */
package com.netease.urs.unity.core.util;

import android.content.Context;
import android.util.Log;

import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.SdkCore;

import java.util.HashMap;
import java.util.Map;

/**
 * Log文件定时、定量的写入
 * 
 */

public class SdkErrorTraceLogger extends SdkBaseLogger {

	private static final String LOG_FILE = "_urs_errortrace.log";

	private static final String UPLOAD_FAIL_FILE = "_failupload_errortrace_log.txt";

	/**
	 * Keyed by product name; the shown code never removes entries.
	 */
	private static final Map<String, SdkErrorTraceLogger> loggers = new HashMap<String, SdkErrorTraceLogger>();

	public static SdkErrorTraceLogger INSTANCE(String product) {
		return loggers.get(product);
	}

	public static void initAndStart(Context context, String product) {
		SdkErrorTraceLogger logger = loggers.get(product);
		if (logger == null) {
			logger = new SdkErrorTraceLogger(context, product);
			loggers.put(product, logger);
		}
		// start does nothing on a logger that is already running, so repeated calls are harmless.
		logger.start();
	}

	/**
	 * 写入日志
	 */
	public static void log(NEConfig config, String function, int code, String msg) {
		SdkErrorTraceInfo info = new SdkErrorTraceInfo(config);
		info.setFunction(function);
		info.setErrorCode(String.valueOf(code));
		info.setMsg(msg);
		// INSTANCE returns null for a product that has not gone through initAndStart.
		INSTANCE(config.getProduct()).log(info);
	}

	/**
	 * 写入日志
	 */
	public static void log(Class<?> cls, int code, String msg) {
		log(cls.getSimpleName(), code, msg);
	}

	/**
	 * 写入日志
	 */
	public static void log(String function, int code, String msg) {
		// Uses the current SdkCore config, so its product selects the logger.
		log(SdkCore.instance().config(), function, code, msg);
	}

	public SdkErrorTraceLogger(Context context, String product) {
		super(context, new ErrorTraceAdapter(), product);
	}

	/**
	 * 写入日志，忽略任何异常
	 * 
	 * @param traceInfo 日志对象
	 */
	public void log(SdkErrorTraceInfo traceInfo) {
		if (traceInfo == null) {
			return;
		}
		try {
			// A null record from makeJsonLog is dropped by writeLog, and Throwable is caught so
			// logging never propagates to the caller.
			writeLog(traceInfo.makeJsonLog());
		} catch (Throwable e) {
			Log.e(SdkErrorTraceLogger.class.getSimpleName(), "Write log fail:" + e.getMessage());
		}
	}

	@Override
	protected boolean useAESEncrpt() {
		// Sets the AES flag that is passed to LogUploadRequest.
		return true;
	}

	public static class ErrorTraceAdapter implements LoggerAdapter {

		@Override
		public String getLogFile() {
			return LOG_FILE;
		}

		@Override
		public String getUploadFailFile() {
			return UPLOAD_FAIL_FILE;
		}

		@Override
		public String getUploadType() {
			return "errorTraceLog";
		}

	}

}
