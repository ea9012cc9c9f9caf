/*
 * Loads one compat config map for one info key, first from a serialized cache file and then, if
 * needed, from a server over HTTP. The server is asked when the cache is missing or older than the
 * refresh interval, when it was saved under another version value, when it carries an applied
 * "extra" map, or when the device name saved in shared preferences differs. A background thread
 * sends the cached ETag, rewrites the cache on 200 and only touches the file time on 304. In sync
 * mode the caller waits on mLock up to two seconds and, after a 200, runs prepareConfig once more
 * so the new file is read and applied.
 */
package com.netease.lava.nertc.compat.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.lava.api.Trace;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.nertc.base.device.StreamUtils;
import com.netease.lava.nertc.compat.parser.Parser;
import com.netease.lava.nertc.impl.GlobalRef;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class RemoteCompatItem extends CompatItem {

    private static final String TAG = "Compat";
    private final String DEVICE_NAME = "device_name";
    private final Object mLock = new Object();
    private final String mUrl;
    private final String mCachePath;
    /**
     * Maximum age of the cache file in milliseconds, measured from its last-modified time.
     */
    private final long mRefreshIntervalMs;
    private final Parser mParser;
    private SharedPreferences mSharedPreferences;
    private final String mInfoKey;
    private String mDevice;
    private boolean mSync;
    private final long WAIT_TIME = 2000l;
    /**
     * Written by the fetch thread after any 200 response, even when the parsed map is empty, and
     * read by the waiting caller.
     */
    private boolean mRequestSuccess;
    /**
     * Caps the extra prepareConfig run after a sync fetch at one, so the recursion stops even if
     * the second pass decides to refresh again.
     */
    private int mReprepareConfigCount = 0;


    RemoteCompatItem(String url, String cachePath, long refreshIntervalMs, CompatInfo info, String devicce, boolean sync) {
        super(info);
        mUrl = url;
        mCachePath = cachePath;
        mRefreshIntervalMs = refreshIntervalMs;
        mParser = info.parser;
        mInfoKey = info.key;
        mDevice = devicce;
        mSync = sync;
        // Without an application context the preferences stay null, so the device-name check and
        // the saving of the device name are skipped.
        if (GlobalRef.applicationContext != null) {
            mSharedPreferences = GlobalRef.applicationContext.getSharedPreferences("NERTC_SDK_DEVICE", Context.MODE_PRIVATE);
        }
        prepareConfig();
    }

    @Override
    public void prepareConfig() {
        // Each missing prerequisite logs and returns before any map is notified, leaving this item
        // with no config.
        if (mParser == null) {
            Trace.e(TAG, "prepare " + mInfoKey + " config error: no parser!");
            return;
        }
        if (StringUtils.isBlank(mUrl)) {
            Trace.e(TAG, "prepare " + mInfoKey + " config error: url is blank!");
            return;
        }
        if (StringUtils.isBlank(mCachePath)) {
            Trace.e(TAG, "prepare " + mInfoKey + " config error: cache path is blank!");
            return;
        }
        // Cache file layout: version int, ETag string, config map
        File configFile = new File(mCachePath, mInfoKey + "_config");
        long lastModified = 0;
        int lastVersion = 0;
        boolean containsExtra = false;
        String lastEtag = null;
        if (configFile.exists() && configFile.isFile() && configFile.canRead()) {
            ObjectInputStream inputStream = null;
            FileInputStream fileInputStream = null;
            try {
                final long start = System.currentTimeMillis();
                fileInputStream = new FileInputStream(configFile);
                inputStream = new ObjectInputStream(fileInputStream);
                lastVersion = inputStream.readInt();
                lastEtag = inputStream.readUTF();
                Object obj = inputStream.readObject();
                if (obj != null) {
                    Map<String, Object> map = (Map<String, Object>) obj;
                    // The "default" map is applied whenever present. The "extra" map is applied
                    // only for the "official" key and the matching version, and then containsExtra
                    // forces a server request.
                    Map<String, Object> defaultMap = (Map<String, Object>) map.get("default");
                    if (defaultMap != null) {
                        notifyConfigChange(defaultMap, false);
                    }
                    Map<String, Object> extraMap = (Map<String, Object>) map.get("extra");
                    if (extraMap != null && !extraMap.isEmpty()
                            && lastVersion == 2402
                            && mInfoKey.equals("official")) {
                        containsExtra = true;
                        notifyConfigChange(extraMap, true);
                    }
                }
                lastModified = configFile.lastModified();
                Trace.i(TAG, "prepare " + mInfoKey + " config from cache used " + (System.currentTimeMillis() - start) + " ms");
            } catch (Exception e) {
                Trace.e(TAG, "prepare " + mInfoKey + " config from cache error:" + e.getMessage());
                configFile.delete();
            } finally {
                StreamUtils.closeQuietly(inputStream);
                StreamUtils.closeQuietly(fileInputStream);
            }
        }

        // With no usable cache lastModified is 0, so interval equals the current epoch
        // milliseconds and exceeds any realistic interval. Example: an interval of 3,600,000 and a
        // two-hour-old file give 7,200,000, which is greater, so needRefresh is true.
        final long interval = System.currentTimeMillis() - lastModified;
        boolean needRefresh = interval > mRefreshIntervalMs
                || lastVersion != 2402
                || containsExtra;
        if (!needRefresh) {
            if (mSharedPreferences != null) {
                // The "" default means a device name that was never saved counts as a change
                // unless mDevice is "". A null mDevice never equals it and always forces a
                // refresh.
                String device = mSharedPreferences.getString(DEVICE_NAME, "");
                if (!device.equals(mDevice)) {
                    Trace.i(TAG, mInfoKey + " compat device changed so refresh pre device : " + device + " " + "  current: " + mDevice);
                    needRefresh = true;
                }
            }
        }


        Trace.i(TAG, mInfoKey + " compat need refresh : " + needRefresh + " (interval=" + interval
                + ", lastVer=" + lastVersion + ", currentVer=2402"
                + ", gray=" + containsExtra + ")");
        if (needRefresh) {
            // The caller holds mLock from before the thread starts until wait releases it. The
            // thread's notify block therefore cannot run before the caller is waiting, so the
            // wake-up is not lost.
            synchronized (mLock) {
                // Copied into an effectively final local so the lambda can capture it.
                String tempLastEtag = lastEtag;
                new Thread(() -> {
                    ObjectOutputStream outputStream = null;
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(mUrl).openConnection();
                        connection.setConnectTimeout(5 * 1000);
                        if (StringUtils.isNotEmpty(tempLastEtag)) {
                            connection.setRequestProperty("If-None-Match", tempLastEtag);
                            Trace.i(TAG, "request new " + mInfoKey + " compat from server" + "(" + tempLastEtag + ")");
                        }

                        int code = connection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            Trace.i(TAG, "parse server compat response.....");
                            Map<String, Object> map = mParser.parse(connection.getInputStream());
                            String etag = connection.getHeaderField("ETag");
                            connection.disconnect();
                            // An empty map leaves the old cache file as it was.
                            if (!map.isEmpty()) {
                                if (configFile.exists() && !configFile.delete()) {
                                    Trace.e(TAG, "prepare " + mInfoKey + " config from server: delete old config error");
                                }
                                outputStream = new ObjectOutputStream(new FileOutputStream(configFile));
                                // The header is written in the same order prepareConfig reads it:
                                // int, UTF string, then the map object.
                                outputStream.writeInt(2402);
                                // A missing ETag is stored as "", which the isNotEmpty check
                                // rejects, so the next request sends no If-None-Match.
                                outputStream.writeUTF(etag == null ? "" : etag);
                                outputStream.writeObject(map);
                                outputStream.flush();

                                // The device name is saved only after a non-empty map is written,
                                // so later device checks compare against the device of the last
                                // stored download.
                                if (mSharedPreferences != null && !TextUtils.isEmpty(mDevice)) {
                                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                                    editor.putString(DEVICE_NAME, mDevice);
                                    editor.apply();
                                }

                                Trace.i(TAG, "prepare " + mInfoKey + " config from server: updated(" + etag+")");
                            } else {
                                Trace.i(TAG, "prepare " + mInfoKey + " config from server: flush error");
                            }
                            mRequestSuccess = true;
                        } else if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                            // On 304 only the file time is reset, which restarts the refresh
                            // interval. mRequestSuccess stays false, so no re-read follows.
                            configFile.setLastModified(System.currentTimeMillis());
                            Trace.i(TAG, "prepare " + mInfoKey + " config from server: unmodified");
                        } else {
                            Trace.i(TAG, "prepare " + mInfoKey + " config from server: http error code " + code);
                        }
                    } catch (Exception e) {
                        Trace.e(TAG, "prepare " + mInfoKey + " config from server: " + e.getMessage());
                    } finally {
                        StreamUtils.closeQuietly(outputStream);
                        if (connection != null) {
                            connection.disconnect();
                        }
                        // The notify sits in finally, so a waiting caller is woken after success,
                        // an HTTP error or an exception alike.
                        if (mSync) {
                            synchronized (mLock) {
                                Trace.i(TAG, "prepare " + mInfoKey + " config from server notify ");
                                mLock.notify();
                            }
                        }
                    }
                }).start();
                if (mSync) {
                    try {
                        Trace.i(TAG, "prepare " + mInfoKey + " config from server wait: " + WAIT_TIME + " ms");
                        // The wait ends after 2000 ms even without a notify, and the fetch keeps
                        // running in the background.
                        mLock.wait(WAIT_TIME);
                        // The second pass reads the newly written file and applies its maps to
                        // this item.
                        if (mRequestSuccess && mReprepareConfigCount < 1) {
                            mReprepareConfigCount++;
                            prepareConfig();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Trace.i(TAG, "onCached");
        }
    }
}
