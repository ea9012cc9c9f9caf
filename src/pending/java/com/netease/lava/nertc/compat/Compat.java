/*
 * Collects device-compatibility settings from several ranked sources and answers typed lookups by
 * key, through a single process-wide instance. init builds the instance once and registers sources
 * with the CompatManager in this order: an override-all item, an optional local config file, the
 * official remote server, and the SDK's built-in values. setupCustomConfigServer and
 * setupLocalConfig can add more sources, but only after init. load tells the manager to reload and
 * fetch the audio, video and QoS keys for a call setup. The adapt family then reads merged values
 * until unInit drops the instance.
 */
package com.netease.lava.nertc.compat;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.lava.api.Trace;
import com.netease.lava.base.http.URIUtils;
import com.netease.lava.base.util.CommonUtils;
import com.netease.lava.base.util.FileUtil;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.impl.LavaRtcEngineImpl;
import com.netease.lava.nertc.compat.core.CompatManager;
import com.netease.lava.nertc.compat.info.BuiltinCompatItem;
import com.netease.lava.nertc.compat.info.CompatInfo;
import com.netease.lava.nertc.compat.info.CompatItemFactory;
import com.netease.lava.nertc.compat.info.OverrideAllCompatItem;
import com.netease.lava.nertc.compat.parser.JsonParser;
import com.netease.lava.nertc.impl.Config;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.webrtc.device.AndroidDeviceInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class Compat {

    private static final String TAG = "Compat";
    /**
     * Rank of each source, passed to its CompatInfo: 0 for the override-all item, up to 4 for the
     * built-in SDK defaults.
     */
    private static final int PRIORITY_OVERWRITE_ALL = 0;
    private static final int PRIORITY_LOCAL = 1;
    private static final int PRIORITY_REMOTE_CUSTOM = 2;
    private static final int PRIORITY_REMOTE_NRTC = 3;
    private static final int PRIORITY_SDK = 4;
    private final CompatManager manager = new CompatManager();
    private final CompatDeviceInfo deviceInfo;

    private static Compat sInstance = null;
    /**
     * Shared by the local, custom and official sources; its device keys are set once per init from
     * RECOGNIZED_KEYS.
     */
    private static final JsonParser JSON_PARSER = new JsonParser(CompatibleKey.VERIFIER);

    /**
     * The override-all and SDK infos have no parser, because their items are built in code rather
     * than parsed from JSON.
     */
    private static final CompatInfo OVERRIDE_ALL =
            new CompatInfo("overwrite", PRIORITY_OVERWRITE_ALL, null);
    private static final CompatInfo LOCAL =
            new CompatInfo("local", PRIORITY_LOCAL, JSON_PARSER);
    private static final CompatInfo REMOTE_CUSTOM =
            new CompatInfo("custom", PRIORITY_REMOTE_CUSTOM, JSON_PARSER);
    private static final CompatInfo REMOTE_NRTC =
            new CompatInfo("official", PRIORITY_REMOTE_NRTC, JSON_PARSER);
    private static final CompatInfo SDK =
            new CompatInfo("sdk", PRIORITY_SDK, null);
    /**
     * Last arguments passed to load; a repeat call with equal arguments returns early without
     * reloading.
     */
    private static LoadCompatConfig sLoadCompatConfig;

    public static CompatDeviceInfo getDeviceInfo() {
        // Returns null before init and after unInit.
        return sInstance == null ? null : sInstance.deviceInfo;
    }

    /**
     * Lists the section names this device answers to, from the generic "common" to the most
     * specific combination. For manufacturer M, model X, board B, no UVC id and a known CPU name
     * C, it yields common, M, X, B, M#X, M#B, B#X, M#B#X, C#M#B#X.
     */
    private static List<String> RECOGNIZED_KEYS(CompatDeviceInfo deviceInfo) {
        List<String> result = new LinkedList<>();

        String uvc = deviceInfo.getUvcId();
        result.add("common");
        result.add(deviceInfo.getManufacturer());
        result.add(deviceInfo.getModel());
        result.add(deviceInfo.getBoard());
        if (!StringUtils.isEmpty(uvc)) {
            result.add(uvc);
        }
        result.add(deviceInfo.getManufacturer() + "#" + deviceInfo.getModel());
        result.add(deviceInfo.getManufacturer() + "#" + deviceInfo.getBoard());
        result.add(deviceInfo.getBoard() + "#" + deviceInfo.getModel());
        result.add(deviceInfo.getManufacturer() + "#" + deviceInfo.getBoard() + "#" + deviceInfo.getModel());
        // The UVC-qualified combination is added only when a UVC id exists, like the plain UVC key
        // above.
        if (!StringUtils.isEmpty(uvc)) {
            result.add(deviceInfo.getManufacturer() + "#" + deviceInfo.getBoard() + "#" + deviceInfo.getModel() + "#" + deviceInfo.getUvcId());
        }
        if (AndroidDeviceInfo.getDeviceCpuName() != null) {
            result.add(AndroidDeviceInfo.getDeviceCpuName() + "#" + deviceInfo.getManufacturer() + "#" + deviceInfo.getBoard() + "#" + deviceInfo.getModel());
        }

        return result;
    }

    private Compat(Context context) {
        deviceInfo = CompatDeviceInfo.getInstance(context);
    }

    private CompatManager getMgr() {
        return manager;
    }

    /**
     * Does the setup only while no instance exists; a second call just logs the existing device
     * info and ignores the new URL and plugin manager.
     */
    public synchronized static void init(Context context, String requestUrl, boolean requestUseHTTPS,
                                         PluginManager pluginManager) {
        Trace.i(TAG, "Compat init: " + requestUrl);
        if (sInstance == null) {
            long startTime = SystemClock.elapsedRealtime();
            // Clears any load arguments recorded before init, so the first load after init is not
            // skipped as a duplicate.
            sLoadCompatConfig = null;
            sInstance = new Compat(context);
            CompatManager mgr = sInstance.getMgr();
            CompatDeviceInfo info = sInstance.deviceInfo;
            Trace.i(TAG, "Compat device info -> " + info.toString());

            // Sets the keys before the file and URL sources are registered, so the shared parser
            // already knows this device's keys when they are added.
            JSON_PARSER.setKeys(RECOGNIZED_KEYS(info));

            mgr.registerAdaptor(new OverrideAllCompatItem(OVERRIDE_ALL));

            // Returns a path only when nertc.cfg already exists in the app-key config directory;
            // otherwise no local source is registered here.
            String localConfigPath = ensureLocalConfigPath(context,
                    GlobalRef.appKey);
            /////////// 本地配置文件优先级靠近  ////////////
            if (!StringUtils.isEmpty(localConfigPath)) {
                Trace.i(TAG, "register file compat from " + localConfigPath);
                mgr.registerAdaptor(CompatItemFactory.fromFile(localConfigPath, LOCAL));
            }
            if (!StringUtils.isEmpty(requestUrl)) {
                Trace.i(TAG, "register official compat");
                // The official request carries the device and SDK query string and shares the
                // per-app-key cache directory and refresh interval with any custom server.
                mgr.registerAdaptor(CompatItemFactory.fromUrl(requestUrl + "?" + encodeQueryString(info),
                        ensureServerConfigCachePath(context, GlobalRef.appKey),
                        Config.getCompatRefreshIntervalMS(),
                        REMOTE_NRTC, info.toString(), requestUseHTTPS, pluginManager));
            }
            Trace.i(TAG, "register builtin compat");
            // Built-in values are registered last, after every external source.
            mgr.registerAdaptor(new BuiltinCompatItem(SDK));
            Trace.i(TAG, "compat initialized used " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        } else {
            Trace.i(TAG, "Compat instance exist device info -> " + sInstance.deviceInfo.toString());
        }
    }

    // 设置用户的自定义的地址
    public synchronized static void setupCustomConfigServer(Context context,
                                                            String requestUrl,
                                                            boolean requestUseHTTPS,
                                                            PluginManager pluginManager) {
        Trace.i(TAG, "setupCustomConfigServer: " + requestUrl);

        // Any empty URL, one not starting with http, or a call before init is ignored silently
        // without logging.
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        if (!requestUrl.startsWith("http") && !requestUrl.startsWith("https")) {
            return;
        }
        if (sInstance == null) {
            return;
        }
        CompatDeviceInfo info = sInstance.deviceInfo;
        // Unlike the official server, the custom URL is used as given, with no device query string
        // appended.
        sInstance.getMgr().registerAdaptor(
                CompatItemFactory.fromUrl(requestUrl,
                        ensureServerConfigCachePath(context, GlobalRef.appKey),
                        Config.getCompatRefreshIntervalMS(),
                        REMOTE_CUSTOM, info.toString(), requestUseHTTPS, pluginManager));
    }

    // 设置用户自定义的配置文件路径
    public synchronized static void setupLocalConfig(String filePath) {
        // Adds another LOCAL-ranked file source; it is ignored if the path is empty or init has
        // not run.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (sInstance == null) {
            return;
        }

        sInstance.getMgr().registerAdaptor(CompatItemFactory.fromFile(filePath, LOCAL));
    }

    /**
     *  添加根据音频场景获取的音频配置
     */
    private static CompatibleKey.Key getCompatibleKey(int audioScenario) {
        // Scenario 2 selects the music audio profile; every other value, including 0 or negative
        // ones, selects the VoIP profile.
        CompatibleKey.Key key;
        switch (audioScenario) {
            case 2:
                key = CompatibleKey.KEY_AUDIO_PROFILE_MUSIC;
                break;
            default:
                key = CompatibleKey.KEY_AUDIO_PROFILE_VOIP;
                break;
        }
        return key;
    }

    /**
     * Must run after init to take effect: a call before init only records its arguments and
     * returns, and init clears that record.
     */
    public synchronized static void load(boolean grayReleased, int audioScenario, boolean liveMode) {
        LoadCompatConfig config = new LoadCompatConfig(grayReleased, audioScenario, liveMode);
        // Checked before the instance test, so an identical repeated call returns early even when
        // nothing is initialized.
        if (config.equals(sLoadCompatConfig)) {
            return;
        }
        sLoadCompatConfig = config;

        if (sInstance == null) {
            return;
        }

        CompatManager mgr = sInstance.getMgr();
        Trace.i(TAG, "load grayReleased:" + grayReleased + " audioScenario: " + audioScenario + " live: " + liveMode);
        // Reloads the sources with the gray-release flag before the individual keys are loaded.
        mgr.reload(grayReleased);

        mgr.load(getCompatibleKey(audioScenario));

        //video
        if (liveMode) {
            mgr.load(CompatibleKey.KEY_VIDEO_HW_PROFILE_LIVE);
            mgr.load(CompatibleKey.KEY_VIDEO_PROFILE_LIVE);
        } else {
            mgr.load(CompatibleKey.KEY_VIDEO_HW_PROFILE_RTC);
            mgr.load(CompatibleKey.KEY_VIDEO_PROFILE_RTC);
        }
        mgr.load(CompatibleKey.KEY_QOS_CONF);
    }

    /**
     * Unregisters every source and clears the recorded load arguments, so a later init and load
     * start fresh.
     */
    public synchronized static void unInit() {
        if (sInstance == null) {
            return;
        }

        CompatManager mgr = sInstance.getMgr();
        mgr.unregisterAllAdaptors();
        sInstance = null;
        sLoadCompatConfig = null;
    }

    /**
     * Passes the output device to the override-all item, if one is registered; a call before init
     * does nothing.
     */
    public static void setAudioOutputDevice(int audioDevice) {
        if (sInstance == null) {
            return;
        }
        OverrideAllCompatItem item = sInstance.getMgr().getOverrideAllCompatItem();
        if (item == null) {
            return;
        }
        item.setAudioOutputDevice(audioDevice);
    }

    /**
     * Collection keys always yield null here; adaptList is the lookup for them.
     */
    public synchronized static <T> T adapt(CompatibleKey.Key key) {
        if (sInstance == null) {
            return null;
        }

        if (key.collection) {
            return null;
        }

        return sInstance.getMgr().adapt(key.key);
    }

    /**
     * Unlike adapt, this does not check the collection flag and passes any key to the manager.
     */
    public synchronized static <T> List<T> adaptList(CompatibleKey.Key key) {
        if (sInstance == null) {
            return null;
        }

        return sInstance.getMgr().adaptList(key.key);
    }

    /**
     * Falls back to the default when uninitialized, when the key is a collection, when the manager
     * returns null, or when the lookup throws.
     */
    public synchronized static <T> T adapt(CompatibleKey.Key key, T defaultValue) {
        try {
            if (sInstance == null) {
                return defaultValue;
            }

            if (key.collection) {
                return defaultValue;
            }

            T result = sInstance.getMgr().adapt(key.key);
            return (result != null) ? result : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static synchronized boolean contains(CompatibleKey.Key key) {
        if (sInstance == null) {
            return false;
        }

        if (key.collection) {
            return false;
        }

        return sInstance.getMgr().contains(key.key);
    }

    /**
     * The primitive default is boxed into adapt; a null result was already replaced by that
     * default, so unboxing the return value never sees null.
     */
    public synchronized static boolean adaptBoolean(CompatibleKey.Key key, boolean defaultValue) {
        return adapt(key, defaultValue);
    }

    public synchronized static String adaptString(CompatibleKey.Key key, String defaultValue) {
        return adapt(key, defaultValue);
    }

    public synchronized static int adaptInt(CompatibleKey.Key key, int defaultValue) {
        return adapt(key, defaultValue);
    }

    public synchronized static float adaptFloat(CompatibleKey.Key key, float defaultValue) {
        return adapt(key, defaultValue);
    }

    public synchronized static double adaptDouble(CompatibleKey.Key key, double defaultValue) {
        return adapt(key, defaultValue);
    }

    public synchronized static long adaptLong(CompatibleKey.Key key, long defaultValue) {
        return adapt(key, defaultValue);
    }

    /**
     * Builds the device query string: fixed business, client and SDK fields, then CPU,
     * manufacturer, board, model, UVC id and app key, each only when non-empty. It ends with
     * native default parameters and is URL-encoded as UTF-8. Returns null if encoding throws.
     */
    private static String encodeQueryString(CompatDeviceInfo info) {
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("business=").append("rtc");
        queryBuilder.append("&withConfig=").append("true");
        queryBuilder.append("&clientType=").append("1");  //1 android
        queryBuilder.append("&sdkVersion=").append("4.6.29");
        if (StringUtils.isNotEmpty(AndroidDeviceInfo.getDeviceCpuName())) {
            queryBuilder.append("&cpu=").append(AndroidDeviceInfo.getDeviceCpuName());
        }
        if (StringUtils.isNotEmpty(info.getManufacturer())) {
            queryBuilder.append("&manufacturer=").append(info.getManufacturer());
        }
        if (StringUtils.isNotEmpty(info.getBoard())) {
            queryBuilder.append("&board=").append(info.getBoard());
        }
        if (StringUtils.isNotEmpty(info.getModel())) {
            queryBuilder.append("&model=").append(info.getModel());
        }
        if (StringUtils.isNotEmpty(info.getUvcId())) {
            queryBuilder.append("&uvcId=").append(info.getUvcId());
        }
        if (StringUtils.isNotEmpty(GlobalRef.appKey)) {
            queryBuilder.append("&appKey=").append(GlobalRef.appKey);
        }

        // 6: TV, 256: watch
        if (GlobalRef.osType == 6) {
            queryBuilder.append("&clientSubType=TV");
        } else if (GlobalRef.osType == 256) {
            queryBuilder.append("&clientSubType=Watch");
        }
        queryBuilder.append("&nrtcg2=1");
        // Native parameters are appended as a raw fragment after an ampersand and are encoded
        // together with the rest.
        String compatRequestString = LavaRtcEngineImpl.nativeGetRTCCompatDefaultConfigParams();
        if (!TextUtils.isEmpty(compatRequestString)) {
            queryBuilder.append("&").append(compatRequestString);
        }
        String requestString = queryBuilder.toString();
        // Masks the app key in the log, keeping its first three and last three characters:
        // "abcdef123456" is logged as "abc***456".
        Trace.i(TAG, "query server compat request string->"+requestString.replace("appKey="+GlobalRef.appKey,
                "appKey="+GlobalRef.appKey.substring(0,3)+"***"+GlobalRef.appKey.substring(GlobalRef.appKey.length()-3)));
        String requestUrl = null;
        try {
            requestUrl = URIUtils.encodeQuery(queryBuilder.toString(), "UTF-8");
        } catch (Exception e) {
            Trace.e(TAG, e.getMessage());
        }
        return requestUrl;
    }

    private static final String CONFIG_PATH = "nertc_config";
    private static final String LOCAL_CONFIG_FILENAME = "nertc.cfg";

    /**
     * Returns null when no config directory can be created or when nertc.cfg is missing or is not
     * a regular file.
     */
    private static String ensureLocalConfigPath(Context context, String appKey) {
        String localDir = FileUtil.ensureDirectoryByAppKey(CONFIG_PATH, context, appKey, false);

        if (localDir == null) {
            // INTERNAL ERROR
            // cannot find root dir at any position.
            return null;
        }

        File localFile = new File(localDir, LOCAL_CONFIG_FILENAME);
        Trace.w(TAG, "local config file path is : " + localFile.getAbsolutePath());
        if (localFile.exists() && localFile.isFile()) {
            return localFile.getAbsolutePath();
        } else {
            return null;
        }
    }

    private static String ensureServerConfigCachePath(Context context, String appKey) {
        // Prefers the app's external files directory and falls back to the internal cache
        // directory when external storage is unavailable.
        File dir = context.getExternalFilesDir(CONFIG_PATH);
        if (dir == null)
            dir = context.getCacheDir();
        // Nests the cache under a per-app-key folder when a folder name can be derived; otherwise
        // the base directory is used directly.
        String appKeyDirName = CommonUtils.getAppKeyFileName(appKey);
        if (appKeyDirName != null) {
            dir = new File(dir, appKeyDirName);
        }
        if (!dir.exists()) {
            // The result of mkdirs is not checked; the path is returned even if it could not be
            // created.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Reads the audio-profile config for the scenario from the official remote source only, not
     * from the merged result of all sources.
     */
    public static synchronized String getScenarioAudioConfig(int audioScenario) {
        if (sInstance == null) {
            return null;
        }

        CompatManager mgr = sInstance.getMgr();
        return mgr.getCollectKeyConfig(REMOTE_NRTC, getCompatibleKey(audioScenario));
    }

    /**
     * Value object for load's arguments; equals and hashCode compare all three fields, so only an
     * exact repeat counts as a duplicate.
     */
    private static class LoadCompatConfig {
        boolean grayReleased;
        int audioScenario;
        boolean liveMode;

        public LoadCompatConfig(boolean grayReleased, int audioScenario, boolean liveMode) {
            this.grayReleased = grayReleased;
            this.audioScenario = audioScenario;
            this.liveMode = liveMode;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LoadCompatConfig that = (LoadCompatConfig) o;
            return grayReleased == that.grayReleased &&
                    audioScenario == that.audioScenario &&
                    liveMode == that.liveMode;
        }

        @Override
        public int hashCode() {
            return Objects.hash(grayReleased, audioScenario, liveMode);
        }
    }
}
