/*
 * Buffers JSON log records on disk and uploads them in batches from two background threads.
 * writeLog puts records on a write queue, and the LogWriter thread Base64-encodes each one and
 * appends it to a log file, with CRLF between records. When the file grows past mMaxLogSize, or a
 * flush command arrives, the whole file text is queued for upload and the file is deleted. The
 * LogUploader thread decodes each batch into a JSON array and POSTs it compressed, expecting code
 * 201; a failed batch goes to a failure file that is re-queued after the next successful upload. A
 * Timer requests a flush every ten minutes, and stop sends sentinel commands that end both
 * threads.
 */
package com.netease.urs.unity.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.Reserved;
import com.netease.urs.android.http.entity.JsonEntity;
import com.netease.urs.android.http.entity.StringEntity;
import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.SdkCore;
import com.netease.urs.unity.core.URSdk;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.http.URSHttp;
import com.netease.urs.unity.core.http.reader.JSONReader;
import com.netease.urs.unity.core.library.URSBaseResponse;
import com.netease.urs.unity.core.library.URSJsonResponse;
import com.netease.urs.unity.core.library.vo.LogUploadRequest;
import com.netease.urs.unity.core.library.vo.SdkConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Log文件定时、定量的写入
 * 
 */

public class SdkBaseLogger implements Reserved {

	/**
	 * Default upload endpoint; uploadLogBatch uses the system property "urs.log.url" instead when
	 * it is set.
	 */
	public static final String SUBMIT_LOG_URL = "https://log-collector.example/customers/access";
	/**
	 * LogWriter compares these sentinels by identity, so a real record with the same content never
	 * acts as a command.
	 */
	private static final JSONObject CMD_STOP_WRITE = new JSONObject();
	private static final JSONObject CMD_FLUSH = new JSONObject();

	private static final String LOG_SEPARATOR = "\r\n";
	private static final String LOG_CHARSET = "UTF-8";
	/**
	 * NO_WRAP keeps each encoded record on one line, so splitting a batch on LOG_SEPARATOR gives
	 * back exactly one record per piece.
	 */
	private static final int BASE64_FLAG = Base64.NO_WRAP;

	private final Context mContext;

	/** 写入日志队列 */
	private final BlockingQueue<JSONObject> mWriteQueue = new LinkedBlockingDeque<JSONObject>();
	/** 待提交日志队列 */
	private final BlockingQueue<String> mUploadLogQueue = new LinkedBlockingDeque<String>();
	/** 全局定时器 */
	private Timer mTimer;
	/** 强制输出的最低间隔时长 */
	private final int mMinFlushInterval = (int) TimeUnit.MINUTES.toMillis(10);
	/** 文件最大大小限制，单位Byte */
	private int mMaxLogSize = (int) SizeUnit.KB.toBytes(5.0F);
	/** 线程是否正在运行 */
	private volatile boolean mRunning;
	/** 当前写入的文件 */
	private File mLogFile;
	/**
	 * Resolved from the product name in the constructor; the product is sent with every upload.
	 */
	protected NEConfig mConfig;
	LoggerAdapter loggerAdapter;

	{
		mRunning = false;
		mTimer = new Timer();
	}

	public SdkBaseLogger(Context context, LoggerAdapter loggerAdapter, String product) {
		mContext = context;
		this.loggerAdapter = loggerAdapter;
		mConfig = URSdk.getConfig(product);
	}

	/**
	 * The first record in an empty file gets no leading separator and each later one is preceded
	 * by CRLF, so the file never starts with a separator. Any exception is swallowed and that
	 * record is lost.
	 */
	private void appendToLogFile(File logFile, JSONObject jsonObject) {
		try {
			String logContent;
			if (logFile.length() > 0) {
				logContent = getLog4Append(jsonObject.toString());
			} else {
				logContent = base64Encode(jsonObject.toString());
			}
			Files.append(logFile, logContent);
		} catch (Exception e) {
		}
	}

	private String base64Encode(String source) throws UnsupportedEncodingException {
		return Base64.encodeToString(source.getBytes(LOG_CHARSET), BASE64_FLAG);
	}

	/**
	 * A cancelled Timer cannot accept new tasks, so a fresh one replaces it and scheduleFlush can
	 * be used again.
	 */
	private void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = new Timer();
		}
	}

	/**
	 * stop puts this string on the upload queue, and LogUploader compares with equals, so a
	 * separately built copy still matches.
	 */
	private String getCMDStopSubmit() {
		return LOG_SEPARATOR + SdkErrorTraceLogger.class.getName() + "-1421834167CMD_STOP " + LOG_SEPARATOR;
	}

	/**
	 * The failure file sits in the same log directory as the main log; its name comes from the
	 * adapter.
	 */
	private File getFailureLogFile() {
		return new File(Files.LogDir.getLogDir(mContext), loggerAdapter.getUploadFailFile());
	}

	private String getLog4Append(String jsonLog) throws UnsupportedEncodingException {
		return LOG_SEPARATOR + base64Encode(jsonLog);
	}

	/**
	 * Reuses the cached file while Files.ensureExist reports true for it; otherwise it rebuilds
	 * the path from the log directory and the adapter's file name.
	 */
	private File getLogFile() {
		if (!Files.ensureExist(mLogFile)) {
			mLogFile = null;
		}
		if (mLogFile == null) {
			mLogFile = new File(Files.LogDir.getLogDir(mContext), loggerAdapter.getLogFile());
		}
		return mLogFile;
	}

	/**
	 * Each run requests a flush and then schedules itself again, so flushes repeat every ten
	 * minutes on the current mTimer until cancelTimer replaces it.
	 */
	private void scheduleFlush() {
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Trace.p(getClass(), "定时提交日志");
				flush();
				scheduleFlush();
			}
		}, mMinFlushInterval);
	}

	/**
	 * The whole file text becomes one upload batch, and deleting the file makes the next append
	 * start without a separator. An empty file is left in place.
	 */
	private void submitAndReset(File log) {
		String logBatch = Files.readText(log);
		if (!TextUtils.isEmpty(logBatch)) {
			mUploadLogQueue.offer(logBatch);

			// reset file
			Files.delete(log);
		}
	}

	/**
	 * 应用日志配置，忽略任何异常
	 */
	public void applyConfig(SdkConfig config) {
		// A null config leaves size and timer settings unchanged.
		if (config == null) {
			return;
		}
		try {
			// apply config
			mMaxLogSize = (int) (long) ((float) config.getLogSize() * 1024.0);
			// A level of 0 or below stops the periodic flush and pushes out current logs once; any
			// positive level restarts the ten-minute timer.
			final int logLevel = config.logLevel;
			Trace.p(getClass(), "Apply Log Config, size:%s, loglevel %s", config.logSize, config.logLevel);
			// 取消定时任务
			cancelTimer();
			// 配置关闭日志
			if (logLevel <= 0) {
				Trace.p(getClass(), "日志被关闭");
				// 提交现有日志
				flush();
			} else {
				// 重新开启定时提交
				scheduleFlush();
			}
		} catch (Exception e) {
			// Failures are reported through the error-trace logger with code -51.
			SdkErrorTraceLogger.log(this.getClass(), -51, Trace.simpleStackTrace(e));
		}
	}

	/** 立即提交所有日志 */
	public void flush() {
		// When the threads are not running, nothing would consume the command, so it is dropped
		// rather than queued.
		if (mRunning) {
			mWriteQueue.offer(CMD_FLUSH);
		}
	}

	/** 启动日志系统 */
	public void start() {
		// A second call while running does nothing.
		if (!mRunning) {
			// 处理日志
			new Thread(new LogWriter()).start();
			// 提交日志
			new Thread(new LogUploader()).start();
			// schedule the flush
			scheduleFlush();
			// The flag is set only after both threads start, so a flush called before this point
			// is dropped.
			mRunning = true;
		}
	}

	/** 停止读写线程 */
	public void stop() {
		if (mRunning) {
			// Both sentinels queue behind pending items, so each thread first handles what was
			// queued earlier. Records written to the log file but not yet flushed stay on disk.
			mWriteQueue.offer(CMD_STOP_WRITE);
			mUploadLogQueue.offer(getCMDStopSubmit());
			cancelTimer();
			mRunning = false;
		}
	}

	/**
	 * Subclasses override this; the value is passed to LogUploadRequest with every batch.
	 */
	protected boolean useAESEncrpt() {
		return false;
	}

	/**
	 * Null records are ignored. Records queue even before start and are written once LogWriter
	 * runs.
	 */
	protected void writeLog(JSONObject jsonObject) {
		if (jsonObject != null) {
			mWriteQueue.offer(jsonObject);
		}
	}

	/**
	 * 
	 * 日志提交线程 循环阻塞读取日志待提交队列，如果有日志，提交服务器
	 */
	private class LogUploader implements Runnable {

		/**
		 * Moves the failure file's contents onto the upload queue and deletes the file, so this
		 * same thread retries that batch on a later pass of its loop.
		 */
		private void uploadPreviousFailure() {
			File log = getFailureLogFile();
			if (log.isFile()) {
				Trace.p(SdkErrorTraceLogger.class, "提交上次提交失败的日志");
				submitAndReset(log);
			}
		}

		/**
		 * Splits the batch on CRLF and decodes each piece; pieces that fail Base64 or JSON parsing
		 * are skipped without notice. For example, "A\r\nB" yields up to two records. Any response
		 * code other than 201 throws, and run then saves the batch.
		 */
		private void uploadLogBatch(String logBatch) throws UnsupportedEncodingException {
			String[] logItems = logBatch.split(LOG_SEPARATOR);
			JSONArray jsonArray = new JSONArray();
			for (String base64Log : logItems) {
				try {
					final String jsonLog = new String(Base64.decode(base64Log, BASE64_FLAG), LOG_CHARSET);
					JSONObject json = new JSONObject(jsonLog);
					jsonArray.put(json);
				} catch (Exception ignore) {
				}
			}
			final LogUploadRequest reqModel = new LogUploadRequest(mContext, jsonArray, useAESEncrpt(),
					loggerAdapter.getUploadType(), mConfig.getProduct());
			StringEntity entity = new JsonEntity(reqModel);
			entity.enableCompress(new EntityCompressor());
			Trace.p(SdkErrorTraceLogger.class, "准备提交%s条日志", jsonArray.length());
			URSBaseResponse response = URSHttp.sync().setResponseReader(new JSONReader()).want(URSJsonResponse.class)
					.read(HttpMethod.POST, System.getProperty("urs.log.url", SUBMIT_LOG_URL), entity);
			Trace.p(SdkErrorTraceLogger.class, "日志提交结果:[%s]%s", response.getCode(), response.getMessage());
			if (response.getCode() != 201) {
				throw URSException.ofBisuness(response.getCode(), response.getMessage());
			}
		}

		/**
		 * Appends the failed batch plus one error-trace record with code -50 to the failure file,
		 * CRLF-joined to any existing content so the file can still be split. If makeJsonLog
		 * returns null or the write throws, the batch is lost.
		 */
		private void saveFailedBatch(String logBatch, Exception exception) {
			Trace.p(SdkErrorTraceLogger.class, "保存提交失败信息:%s", exception.getMessage());

			SdkErrorTraceInfo uploadErrorLog = new SdkErrorTraceInfo(SdkCore.instance().config());
			uploadErrorLog.setFunction("UPLOAD_LOG_FAIL");
			uploadErrorLog.setErrorCode(String.valueOf(-50));
			uploadErrorLog.setMsg(Trace.simpleStackTrace(exception));
			JSONObject jsonObject = uploadErrorLog.makeJsonLog();
			if (jsonObject != null) {
				try {
					String log = logBatch + getLog4Append(jsonObject.toString());
					File failureFile = getFailureLogFile();
					if (Files.ensureExist(failureFile)) {
						Trace.p(SdkErrorTraceLogger.class, "Write fail log\n%s", failureFile);
						if (failureFile.length() > 0) {
							log = LOG_SEPARATOR + log;
						}
						Files.append(failureFile, log);
					}
				} catch (Exception ignore) {
				}
			}
		}

		@Override
		public void run() {
			Trace.p(SdkErrorTraceLogger.class, "LogUploader start:%s", Thread.currentThread().getId());
			while (true) {
				try {
					final String logBatch = mUploadLogQueue.take();
					// take blocks until a batch arrives; the stop sentinel ends the loop.
					if (logBatch == null || getCMDStopSubmit().equals(logBatch)) {
						break;
					}
					try {
						uploadLogBatch(logBatch);
						// Earlier failures are retried only after a fresh batch succeeds.
						uploadPreviousFailure();
					} catch (Exception e) {
						saveFailedBatch(logBatch, e);
					}
				} catch (InterruptedException e) {
					// An interrupt ends the thread.
					break;
				}
			}
			Trace.p(SdkErrorTraceLogger.class, "LogUploader stop");
		}
	}

	/**
	 * 日志读写线程 循环阻塞读取从日志队列读取日志记录并写入当前日志文件 如果日志文件大小达到上限，创建用于提交服务器的日志
	 */
	private class LogWriter implements Runnable {
		@Override
		public void run() {
			Trace.p(LogWriter.class, "LogWriter start");
			while (true) {
				try {
					final JSONObject jsonLog = mWriteQueue.take();
					if (jsonLog == null || jsonLog == CMD_STOP_WRITE) { // stop
						break;
					}
					try {
						// 读写日志文件
						final File logFile = getLogFile();
						// A flush command skips writing and falls through to submitAndReset, so
						// the file is queued whatever its size.
						if (jsonLog == CMD_FLUSH) {
							Trace.p(SdkErrorTraceLogger.class, "强制提交日志");
						} else {
							// 日志写入磁盘
							appendToLogFile(logFile, jsonLog);
							// 日志达到上限
							if (logFile.length() <= mMaxLogSize) {
								continue;
							}
							Trace.p(SdkErrorTraceLogger.class, "日志达到上限，提交：%s", logFile.length());
						}
						// 保存待提交日志
						submitAndReset(logFile);
					} catch (Exception ignore) {
					}
				} catch (InterruptedException e) {
					break;
				}
			}
			Trace.p(SdkErrorTraceLogger.class, "LogWriter stop");
		}
	}

	/**
	 * Supplies the per-logger log file name, failure file name and upload type.
	 */
	public interface LoggerAdapter {
		String getLogFile();

		String getUploadFailFile();

		String getUploadType();
	}

}
