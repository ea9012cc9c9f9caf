/*
 * Wraps a native library that provides address selection (LBS) and file transfer (FCS) and adapts
 * it to Java objects and callbacks. Construction starts the native environment, registers one
 * callback object with it, then validates the LBS settings and, with the five-argument
 * constructor, the FCS settings before handing them to the native side. download and upload return
 * a native task id and store the caller's callback under that id; native progress, speed and
 * result events look the callback up by id, and a result removes it. Most other public methods are
 * thin wrappers that turn enums into integers and forward to a native method.
 */
package com.netease.nim.highavailable;

import android.text.TextUtils;

import com.netease.nim.highavailable.enums.HAvailableDownloadAuthType;
import com.netease.nim.highavailable.enums.HAvailableFCSChannelFunID;
import com.netease.nim.highavailable.enums.HAvailableFCSDownloadType;
import com.netease.nim.highavailable.enums.HAvailableFCSErrorCode;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * 高可用模块(包含lbs、fcs等功能）
 **/
public class HighAvailable {

    private final static String TAG = "high_available";

    /**
     * Limits applied by the fixSettings methods: over-long list entries are skipped, extra entries
     * are cut off, and over-long required values throw IllegalArgumentException.
     */
    private final static int LBS_BACKUP_ADDR_COUNT = 5;
    private final static int LINK_ADDR_COUNT = 10;
    private final static int SET_UPLOAD_TAG_COUNT = 8;
    /**
     * The check is ">=", so a 64-character tag name is accepted and a 65-character one throws.
     */
    private final static int UPLOAD_TAG_NAME_LENGTH = 65;
    /**
     * Limits both lbsMain and each backup entry: a 513-character lbsMain throws, while a
     * 513-character backup entry is silently skipped.
     */
    private final static int LBS_ADDR_LENGTH = 512;
    private final static int LINK_ADDR_LENGTH = 128;
    private final static int LINK_IPV6_ADDR_LENGTH = 128;

    static {
        // Runs once when the class is first loaded, so every native method below is bound before
        // any instance exists; if the library cannot be found, the class fails to initialise with
        // UnsatisfiedLinkError.
        System.loadLibrary("high-available");
    }

    /**
     * Keyed by the task id returned from nativeDownload or nativeUpload; an entry lives until its
     * result event or a stop call removes it, and ConcurrentHashMap lets native callbacks and
     * caller threads use the map without extra locking.
     */
    private final Map<Long, FCSDownloadCallback> downloadCallbackMap = new ConcurrentHashMap<>();
    private final Map<Long, FCSUploadCallback> uploadCallbackMap = new ConcurrentHashMap<>();
    /**
     * Assigned by initLbs and initFcs during construction; fcsCallback is not assigned by the
     * three-argument constructor and keeps its default null.
     */
    private HighAvailableLBSCallback lbsCallback;
    private HighAvailableFCSCallback fcsCallback;

    /**
     * Starts the environment and initialises both LBS and FCS; an invalid setting throws from
     * fixSettings after the environment has already been started.
     */
    public HighAvailable(HighAvailableEnvironmentSettings environmentSettings, HighAvailableLBSSettings lbsSettings,
                         HighAvailableFCSSettings fcsSettings,
                         HighAvailableLBSCallback lbsCallback, HighAvailableFCSCallback fcsCallback) {
        init(environmentSettings, lbsSettings, fcsSettings, lbsCallback, fcsCallback);
    }

    /**
     * LBS-only setup: no FCS settings are sent and fcsCallback is left unset.
     */
    public HighAvailable(HighAvailableEnvironmentSettings environmentSettings, HighAvailableLBSSettings lbsSettings,
                         HighAvailableLBSCallback lbsCallback) {
        init(environmentSettings, lbsSettings, lbsCallback);
    }

    /**
     * Instance field initializers run before a constructor body, so this object already exists
     * when init passes it to nativeRegisterCallback.
     */
    private HighAvailableNativeCallback nativeCallback = new HighAvailableNativeCallback() {
        @Override
        public String getAccid() {
            return lbsCallback.getAccid();
        }

        @Override
        public void getCustomAuthToken(final String url) {
            LogUtils.i(TAG, String.format("getCustomAuthToken url =%s", url));
            fcsCallback.getCustomAuthToken(url, new AuthTokenCallback() {
                @Override
                public void onCustomAuthToken(String token) {
                    LogUtils.i(TAG, String.format("nativeSetCustomAuthToken token =%s", token));
                    nativeSetCustomAuthToken(token);
                }
            });
        }

        @Override
        public void onDownloadProgress(long taskId, long downloadProgress, long totalProgress) {
            LogUtils.i(TAG, String.format("onDownloadProgress taskId = %d,downloadSize = %d,fileSize =%d",
                    taskId, downloadProgress, totalProgress));
            // Events for ids not in the map, such as tasks already stopped or already finished,
            // are dropped here without error.
            FCSDownloadCallback callback = downloadCallbackMap.get(taskId);
            if (callback == null) {
                return;
            }
            callback.onDownloadProgress(downloadProgress, totalProgress);
        }

        @Override
        public void onUploadProgress(long taskId, long uploadProgress, long totalProgress) {
            LogUtils.i(TAG, String.format("onUploadProgress taskId = %d,uploadSize = %d,fileSize =%d",
                    taskId, uploadProgress, totalProgress));
            FCSUploadCallback callback = uploadCallbackMap.get(taskId);
            if (callback == null) {
                return;
            }
            callback.onUploadProgress(uploadProgress, totalProgress);
        }

        @Override
        public void onDownloadSpeed(long taskId, long speed) {
            LogUtils.i(TAG, String.format("onDownloadSpeed taskId = %d,speed = %d", taskId, speed));
            FCSDownloadCallback callback = downloadCallbackMap.get(taskId);
            if (callback == null) {
                return;
            }
            callback.onDownloadSpeed(speed);
        }

        @Override
        public void onUploadSpeed(long taskId, long speed) {
            LogUtils.i(TAG, String.format("onUploadSpeed taskId = %d,speed = %d", taskId, speed));
            FCSUploadCallback callback = uploadCallbackMap.get(taskId);
            if (callback == null) {
                return;
            }
            callback.onUploadSpeed(speed);
        }

        @Override
        public void onDownloadResult(long taskId, int resultCode, int httpCode, String filePath) {
            LogUtils.i(TAG, String.format("onDownloadResult taskId = %d,resultCode = %d,httpCode = %d,filePath =%s",
                    taskId, resultCode, httpCode, filePath));
            // remove rather than get: a result is the last event for a task, so taking the entry
            // out frees it and makes a later stopDownload for this id a no-op.
            FCSDownloadCallback callback = downloadCallbackMap.remove(taskId);
            if (callback == null) {
                return;
            }
            // The native integer result code is turned into an HAvailableFCSErrorCode through
            // typeOfValue before the caller sees it.
            callback.onDownloadResult(HAvailableFCSErrorCode.typeOfValue(resultCode), httpCode, filePath);
        }

        @Override
        public void onUploadResult(long taskId, int resultCode, int httpCode, String url) {
            LogUtils.i(TAG, String.format("onUploadResult taskId = %d,resultCode = %d,httpCode = %d,url =%s",
                    taskId, resultCode, httpCode, url));
            // As for downloads, the result ends the task, so the upload callback is removed and a
            // later stopUpload for this id does nothing.
            FCSUploadCallback callback = uploadCallbackMap.remove(taskId);
            if (callback == null) {
                return;
            }
            callback.onUploadResult(HAvailableFCSErrorCode.typeOfValue(resultCode), httpCode, url);
        }

        @Override
        public void fcsChannelRequest(int funId, int code, long sn, byte[] body) {
            // The body may be null, so only its length is logged, never its contents.
            if (body == null) {
                LogUtils.i(TAG, String.format("fcsChannelRequest funId = %d,code = %d,sn = %d,body = null,Thread" +
                        ".name = %s", funId, code, sn, Thread.currentThread().getName()));
            } else {
                LogUtils.i(TAG, String.format("fcsChannelRequest funId = %d,code = %d,sn = %d,body.length =%d," +
                        "Thread.name = %s", funId, code, sn, body.length, Thread.currentThread().getName()));
            }

            // The funId goes to the host as an enum, while the response path below passes the
            // host's raw integer funId back to native with the same code, sn and body, so each
            // request is answered through nativeSetFcsChannelResponse.
            fcsCallback.fcsChannelRequest(HAvailableFCSChannelFunID.typeOfValue(funId), code, sn, body,
                    new FCSResponseCallback() {
                        @Override
                        public void onFcsChannelResponse(int funId, int code, long sn, byte[] body) {
                            if (body == null) {
                                LogUtils.i(TAG, String.format("fcsChannelResponse funId = %d,code = %d,sn = %d," +
                                        "body = null", funId, code, sn));
                            } else {
                                LogUtils.i(TAG, String.format("fcsChannelResponse funId = %d,code = %d,sn = %d," +
                                        "body.length =%d", funId, code, sn, body.length));
                            }
                            nativeSetFcsChannelResponse(funId, code, sn, body);
                        }
                    });
        }

        @Override
        public void reportError(int errorCode, String host, String api, String desc) {
            // Native errors are reported through the LBS callback's onRequestError, with the last
            // two arguments fixed at 0.
            lbsCallback.onRequestError(errorCode, host, api, desc, 0, 0);
        }
    };

    public void setNetworkChanged(AddressFamily family) {
        // The enum ordinal is the wire value (kUnknown 0, kIPV4 1, kIPV6 2), so reordering
        // AddressFamily constants changes what native receives.
        nativeSetNetworkChanged(family.ordinal());
    }

    public void updateAppKey(String appKey) {
        nativeUpdateBusinessToken(appKey);
    }

    public void update(AddressFamily family) {
        nativeUpdate(family.ordinal());
    }

    public HighAvailableAddress getCurrentLinkAddress() {
        HighAvailableAddress address = new HighAvailableAddress();
        // The native call fills the passed object in place; its boolean result is only logged, and
        // the object is returned either way, with default field values if nothing was written.
        LogUtils.i(TAG, String.format("getCurrentLinkAddress %s", nativeGetCurrentLinkAddress(address)));
        return address;
    }

    public HighAvailableAddress getLinkAddress(AddressFamily family) {
        HighAvailableAddress address = new HighAvailableAddress();
        // Same fill-in-place pattern as getCurrentLinkAddress, with the requested family sent as
        // its ordinal.
        LogUtils.i(TAG, String.format("nativeGetLinkAddress %s", nativeGetLinkAddress(family.ordinal(), address)));
        return address;
    }

    public void onCurrentLinkConnectSucceed(String errorCode, int family) {
        nativeOnCurrentLinkConnectSucceed(errorCode, family);
    }

    public String getLBSResponse() {
        return nativeGetLBSResponse();
    }

    public int getLinkCount() {
        return nativeGetLinkCount();
    }

    public void releaseLBSService() {
        nativeReleaseLBSService();
    }

    public void exit() {
        nativeExitHighAvailableEnvironment();
    }

    public MessageDelayStaticsInfo getMessageDelayStaticsInfo() {
        // MessageDelayStaticsInfo has no setters, so its fields are written only by the native
        // call that receives this fresh instance.
        MessageDelayStaticsInfo info = new MessageDelayStaticsInfo();
        nativeGetMessageDelayStaticsInfo(info);
        LogUtils.i(TAG, String.format("nativeGetMessageDelayStaticsInfo %s", info));
        return info;
    }

    public void setAppInfo(String appKey, String account) {
        LogUtils.i(TAG, String.format("setAppInfo appkey = %s,account = %s", appKey, account));
        nativeSetAppInfo(appKey, account);
    }

    public void setUA(String deviceId, String ua) {
        LogUtils.i(TAG, String.format("setUA refer = %s,ua = %s", deviceId, ua));
        nativeSetUA(deviceId, ua);
    }

    public void setAuthType(HAvailableDownloadAuthType type) {
        LogUtils.i(TAG, String.format("setAuthType authType = %s", type));
        // A null type is mapped to HAvailableDownloadAuthType.NULL, so the native side always
        // receives an integer value.
        if (type == null) {
            type = HAvailableDownloadAuthType.NULL;
        }
        nativeSetAuthType(type.getValue());
    }

    public long download(String url, String path, int hashCheck, HAvailableFCSDownloadType type, int timeout,
                         int identifier, FCSDownloadCallback callback) {
        // The callback is registered only after the native call returns its id; that id is also
        // what stopDownload expects.
        long taskId = nativeDownload(url, path, hashCheck, type.getValue(), timeout, identifier);
        downloadCallbackMap.put(taskId, callback);
        return taskId;
    }

    public void stopDownload(long taskID) {
        // Only ids still in the map are stopped, so stopping an unknown or already finished task
        // does not reach native code.
        if (downloadCallbackMap.containsKey(taskID)) {
            nativeStopDownload(taskID);
            downloadCallbackMap.remove(taskID);
        }
    }

    public long upload(String path, String fileHash, int timeout, String bizTag, boolean needLBS,
                       FCSUploadCallback callback) {
        // Returns the native task id, which is also the key used by stopUpload and by the upload
        // events in nativeCallback.
        long taskId = nativeUpload(path, fileHash, timeout, bizTag);
        uploadCallbackMap.put(taskId, callback);
        return taskId;
    }

    public void stopUpload(long taskID) {
        // Same guard as stopDownload: a task whose result has already arrived has no entry, so
        // nothing is sent to native.
        if (uploadCallbackMap.containsKey(taskID)) {
            nativeStopUpload(taskID);
            uploadCallbackMap.remove(taskID);
        }
    }

    private void init(HighAvailableEnvironmentSettings environmentSettings, HighAvailableLBSSettings lbsSettings,
                      HighAvailableFCSSettings fcsSettings,
                      HighAvailableLBSCallback lbsCallback, HighAvailableFCSCallback fcsCallback) {
        // Order matters: the environment is started first, then the callback object is registered,
        // and only then are LBS and FCS initialised.
        startHighAvailableEnvironment(environmentSettings);
        nativeRegisterCallback(nativeCallback);
        initLbs(lbsSettings, lbsCallback);
        initFcs(fcsSettings, fcsCallback);
    }

    private void init(HighAvailableEnvironmentSettings environmentSettings, HighAvailableLBSSettings lbsSettings,
                      HighAvailableLBSCallback lbsCallback) {
        startHighAvailableEnvironment(environmentSettings);
        nativeRegisterCallback(nativeCallback);
        initLbs(lbsSettings, lbsCallback);
    }

    private void startHighAvailableEnvironment(HighAvailableEnvironmentSettings environmentSettings) {
        // The native boolean result is only logged; construction continues even if starting the
        // environment fails.
        boolean startEnvRet = nativeStartHighAvailableEnvironment(environmentSettings.enableHttpDns,
                environmentSettings.businessType,
                environmentSettings.businessToken, environmentSettings.businessPublicVersion,
                environmentSettings.internalVersion,
                environmentSettings.protocolVersion, environmentSettings.clientType,
                environmentSettings.appdataPath, environmentSettings.logPath);
        LogUtils.i(TAG, String.format("startHighAvailableEnvironment %s", startEnvRet));
    }

    private void initFcs(HighAvailableFCSSettings settings, HighAvailableFCSCallback fcsCallback) {
        // The host callback is stored before the settings are validated, so it is set even if
        // fixSettings throws.
        this.fcsCallback = fcsCallback;
        settings = fixSettings(settings);
        HighAvailableUploadTag[] settingArray = null;
        // After fixSettings the tag list is never null for non-null input; for null settings it
        // stays null, and the native side then receives a null array.
        if (settings.defaultTags != null) {
            settingArray = new HighAvailableUploadTag[settings.defaultTags.size()];
            settings.defaultTags.toArray(settingArray);
        }
        nativeFcsInit(settings.caFilePath, settings.videoCoverMime, settings.storageTempCache, settingArray);
    }

    private void initLbs(HighAvailableLBSSettings settings, HighAvailableLBSCallback lbsCallback) {
        this.lbsCallback = lbsCallback;
        // Validation happens before any list is copied to an array, so an invalid lbsMain,
        // defaultLink or addressFamily throws before nativeInit runs.
        settings = fixSettings(settings);
        // The lists are copied into arrays because the native init takes String[]; a backup list
        // with no valid entries becomes an empty array.
        String[] lbsRoots = new String[settings.lbsBackup.size()];
        settings.lbsBackup.toArray(lbsRoots);
        String[] linkAddrs = new String[settings.linkList.size()];
        settings.linkList.toArray(linkAddrs);
        boolean inited = nativeInit(settings.usingPrivate, settings.lbsMain, lbsRoots, settings.defaultLink,
                settings.defaultLinkIpv6, linkAddrs, settings.addressFamily.ordinal());
        LogUtils.i(TAG, String.format("init %s", inited));
    }

    // Copies the settings, dropping null tags and keeping at most SET_UPLOAD_TAG_COUNT of them
    private HighAvailableFCSSettings fixSettings(HighAvailableFCSSettings settings) {
        // Null settings yield an object whose fields are all null, including defaultTags.
        HighAvailableFCSSettings fcsSettings = new HighAvailableFCSSettings();
        if (settings == null) {
            return fcsSettings;
        }
        fcsSettings.caFilePath = settings.caFilePath;
        fcsSettings.videoCoverMime = settings.videoCoverMime;
        fcsSettings.storageTempCache = settings.storageTempCache;
        List<HighAvailableUploadTag> defaultTags = settings.defaultTags;
        fcsSettings.defaultTags = new LinkedList<>();
        if (defaultTags == null) {
            return fcsSettings;
        }
        for (HighAvailableUploadTag tag : defaultTags) {
            // Entries that are null or have a null name are skipped without throwing and do not
            // count toward the limit.
            if(tag == null || tag.name == null) {
                continue;
            }
            if (tag.name.length() >= UPLOAD_TAG_NAME_LENGTH) {
                throw new IllegalArgumentException(String.format("defaultTag.name %s is too long", tag.name));
            }
            // Each kept tag is copied into a new object, so later changes to the caller's tags do
            // not affect what is sent to native.
            fcsSettings.defaultTags.add(new HighAvailableUploadTag(tag.name, tag.ttl));
            // Example: with ten valid tags, the loop stops once the eighth is added, and tags nine
            // and ten are ignored.
            if (fcsSettings.defaultTags.size() >= SET_UPLOAD_TAG_COUNT) {
                break;
            }
        }
        return fcsSettings;
    }

    // Validates the required addresses and copies the optional lists, skipping invalid entries
    private HighAvailableLBSSettings fixSettings(HighAvailableLBSSettings settings) {
        // Uses the private no-argument constructor, whose placeholder values are all overwritten
        // below.
        HighAvailableLBSSettings lbsSettings = new HighAvailableLBSSettings();
        lbsSettings.usingPrivate = settings.usingPrivate;

        // TextUtils.isEmpty treats both null and "" as empty, so either one throws.
        if (TextUtils.isEmpty(settings.lbsMain)) {
            throw new IllegalArgumentException("lbsMain is empty");
        }

        if (settings.lbsMain.length() > LBS_ADDR_LENGTH) {
            throw new IllegalArgumentException(String.format("lbsMain %s is too long", settings.lbsMain));
        }

        lbsSettings.lbsMain = settings.lbsMain;
        lbsSettings.lbsBackup = new LinkedList<>();
        if (settings.lbsBackup != null) {

            for (String addr : settings.lbsBackup) {
                // Unlike lbsMain, a bad backup entry is skipped instead of rejected; example: ["",
                // "a", 600-char string, "b"] keeps ["a", "b"].
                if (TextUtils.isEmpty(addr)) {
                    continue;
                }
                if (addr.length() > LBS_ADDR_LENGTH) {
                    continue;
                }
                lbsSettings.lbsBackup.add(addr);
                // At most five backups are kept; any entries after the fifth valid one are
                // ignored.
                if (lbsSettings.lbsBackup.size() >= LBS_BACKUP_ADDR_COUNT) {
                    break;
                }

            }
        }

        if (TextUtils.isEmpty(settings.defaultLink)) {
            throw new IllegalArgumentException("defaultLink is empty");
        }

        if (settings.defaultLink.length() > LINK_ADDR_LENGTH) {
            throw new IllegalArgumentException(String.format("defaultLink %s is too long", settings.defaultLink));
        }

        lbsSettings.defaultLink = settings.defaultLink;

        // An empty or null IPv6 default is accepted; the short settings constructor supplies "".
        if (settings.defaultLinkIpv6 != null && settings.defaultLinkIpv6.length() > LINK_IPV6_ADDR_LENGTH) {
            throw new IllegalArgumentException(String.format("defaultLinkIpv6 %s is too long",
                    settings.defaultLinkIpv6));
        }

        // A null IPv6 default is replaced by an empty string, so the native side always receives a
        // non-null string here.
        lbsSettings.defaultLinkIpv6 = settings.defaultLinkIpv6 == null ? "" : settings.defaultLinkIpv6;
        lbsSettings.linkList = new LinkedList<>();
        if (settings.linkList != null) {
            for (String addr : settings.linkList) {
                if (TextUtils.isEmpty(addr)) {
                    continue;
                }
                if (addr.length() > LINK_ADDR_LENGTH) {
                    continue;
                }
                lbsSettings.linkList.add(addr);
                // At most ten link addresses are kept; entries over 128 characters or empty are
                // skipped before counting.
                if (lbsSettings.linkList.size() >= LINK_ADDR_COUNT) {
                    break;
                }
            }
        }

        // This check runs last, so an otherwise valid settings object with a null family still
        // throws, and initLbs never calls nativeInit.
        if (settings.addressFamily == null) {
            throw new IllegalArgumentException("addressFamily is null");
        }
        lbsSettings.addressFamily = settings.addressFamily;
        return lbsSettings;
    }

    private native void nativeRegisterCallback(HighAvailableNativeCallback callback);

    private native boolean nativeStartHighAvailableEnvironment(int enableHttpDns, String businessType,
                                                               String businessToken, String businessPublicVersion,
                                                               int internalVersion, int protocolVersion,
                                                               int clientType,
                                                               String appdataPath, String logPath);

    private native boolean nativeFcsInit(String caPemPath, String videoCoverMime, String storageTempCache,
                                         HighAvailableUploadTag[] defaultTags);

    private native void nativeReleaseFCSService();

    private native void nativeReleaseLBSService();

    private native void nativeExitHighAvailableEnvironment();

    private native boolean nativeInit(boolean usePrivate, String lbsInfoAddr, String[] backUpLbsInfoAddrs,
                                      String defaultLinkAddr, String defaultIpv6LinkAddr, String[] defaultAddrs,
                                      int ordinal);

    private native void nativeSetNetworkChanged(int family);

    private native void nativeUpdate(int family);

    private native boolean nativeGetCurrentLinkAddress(HighAvailableAddress address);

    private native boolean nativeGetLinkAddress(int family, HighAvailableAddress address);

    private native void nativeOnCurrentLinkConnectSucceed(String ip, int port);

    private native String nativeGetLBSResponse();

    private native int nativeGetLinkCount();

    private native void nativeGetMessageDelayStaticsInfo(MessageDelayStaticsInfo info);

    private native void nativeUpdateBusinessToken(String key);

    private native void nativeSetAppInfo(String appKey, String account);

    private native void nativeSetUA(String deviceId, String ua);

    private native void nativeSetCustomAuthToken(String token);

    private native void nativeSetAuthType(int authType);

    private native void nativeSetFcsChannelResponse(int funId, int code, long sn, byte[] body);

    private native long nativeDownload(String url, String filePath, int size, int hashCheck, int timeout, int type);

    private native void nativeStopDownload(long id);

    private native long nativeUpload(String usePrivate, String filePath, int type, String deviceId);

    private native void nativeStopUpload(long id);



    /**
     * Plain holder for FCS setup values; any field may be null, and fixSettings makes the copy
     * that is sent to native.
     */
    public static class HighAvailableFCSSettings {
        private String caFilePath;
        private String videoCoverMime;
        private String storageTempCache;
        private List<HighAvailableUploadTag> defaultTags;

        public HighAvailableFCSSettings() {
        }

        public HighAvailableFCSSettings(String caFilePath, String videoCoverMime, String storageTempCache,
                                        List<HighAvailableUploadTag> defaultTags) {
            this.caFilePath = caFilePath;
            this.videoCoverMime = videoCoverMime;
            this.storageTempCache = storageTempCache;
            this.defaultTags = defaultTags;
        }
    }

    /**
     * Name and ttl are read directly by the enclosing class and passed to native as array elements
     * of this type.
     */
    public static class HighAvailableUploadTag {
        private String name;
        private long ttl;

        public HighAvailableUploadTag(String name, long ttl) {
            this.name = name;
            this.ttl = ttl;
        }
    }

    /**
     * Filled by the native layer through getMessageDelayStaticsInfo; toString is what that method
     * logs.
     */
    public static class MessageDelayStaticsInfo {
        private boolean enable;
        private String host;
        private String api;
        private String desc;

        public boolean isEnable() {
            return enable;
        }

        public String getHost() {
            return host;
        }

        public String getApi() {
            return api;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            return "MessageDelayStaticsInfo{" +
                    "enable=" + enable +
                    ", host='" + host + '\'' +
                    ", api='" + api + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

    public enum AddressFamily {
        kUnknown,
        kIPV4,
        kIPV6;

        /**
         * Linear search by ordinal with a fallback: 2 maps to kIPV6, and any value not in 0 to 2,
         * such as 7 or -1, maps to kUnknown.
         */
        public static AddressFamily getAddressFamily(int ordinal) {
            for (AddressFamily family : values()) {
                if (family.ordinal() == ordinal) {
                    return family;
                }
            }
            return kUnknown;
        }
    }

    /**
     * Filled in place by native code; the family is kept as a raw integer and turned into an enum
     * only when read.
     */
    public static class HighAvailableAddress {
        private String ip;
        private int port;
        private int addressFamily;

        public AddressFamily getAddressFamily() {
            // An unknown stored number comes back as kUnknown, so callers always get a non-null
            // value.
            return AddressFamily.getAddressFamily(addressFamily);
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }

        public void setAddressFamily(int addressFamily) {
            this.addressFamily = addressFamily;
        }

        @Override
        public String toString() {
            return "HighAvailableAddress{" +
                    "ip='" + ip + '\'' +
                    ", port=" + port +
                    ", addressFamily=" + getAddressFamily() +
                    '}';
        }
    }

    public static class HighAvailableLBSSettings {
        private boolean usingPrivate;
        private String lbsMain;
        private List<String> lbsBackup;
        private String defaultLink;
        private String defaultLinkIpv6;
        private List<String> linkList;
        private AddressFamily addressFamily;

        /**
         * Used only inside this file by fixSettings, which overwrites every field, so the empty
         * strings here never reach native code.
         */
        private HighAvailableLBSSettings() {
            this(false, "", "", AddressFamily.kIPV4);
        }

        public HighAvailableLBSSettings(boolean usingPrivate, String lbsMain, String defaultLink,
                                        AddressFamily addressFamily) {
            // Convenience form with no backups, no link list and an empty IPv6 default, all of
            // which fixSettings accepts.
            this(usingPrivate, lbsMain, null, defaultLink, "", null, addressFamily);
        }

        /**
         * Stores the values as given without checks; validation is deferred to fixSettings when
         * the settings are used to construct HighAvailable.
         */
        public HighAvailableLBSSettings(boolean usingPrivate, String lbsMain, List<String> lbsBackup,
                                        String defaultLink, String defaultLinkIpv6, List<String> linkList,
                                        AddressFamily addressFamily) {
            this.usingPrivate = usingPrivate;
            this.lbsMain = lbsMain;
            this.lbsBackup = lbsBackup;
            this.defaultLink = defaultLink;
            this.defaultLinkIpv6 = defaultLinkIpv6;
            this.linkList = linkList;
            this.addressFamily = addressFamily;
        }
    }

    /**
     * Unlike the LBS and FCS settings, this class validates eagerly: an invalid length makes the
     * constructor throw, so a built instance always holds checked values.
     */
    public static class HighAvailableEnvironmentSettings {
        private final static int BUSINESS_PUBLIC_VERSION_LENGTH = 128;
        private final static int BUSINESS_TOKEN_LENGTH = 128;
        private final static int BUSINESS_TYPE_LENGTH = 32;
        private final static int DATA_PATH_LENGTH = 1024;
        private final static int LOG_PATH_LENGTH = 1024;

        private final int enableHttpDns;
        private final String businessType;
        private final String businessToken;
        private final String businessPublicVersion;
        private final int internalVersion;
        private final int protocolVersion;
        private final int clientType;
        private final String appdataPath;
        private final String logPath;

        public HighAvailableEnvironmentSettings(int enableHttpDns, String businessType, String businessToken,
                                                String businessPublicVersion, int internalVersion,
                                                int protocolVersion, int clientType,
                                                String appdataPath, String logPath) {
            // Limits are inclusive: a 32-character businessType is accepted, while a 33-character
            // one or null throws.
            if (businessType == null || businessType.length() > BUSINESS_TYPE_LENGTH) {
                throw new IllegalArgumentException("businessType length invalid: " + businessType);
            }
            if (businessToken == null || businessToken.length() > BUSINESS_TOKEN_LENGTH) {
                throw new IllegalArgumentException("businessToken length invalid: " + businessToken);
            }
            if (businessPublicVersion == null || businessPublicVersion.length() > BUSINESS_PUBLIC_VERSION_LENGTH) {
                throw new IllegalArgumentException("businessPublicVersion length invalid: " + businessPublicVersion);
            }
            if (appdataPath == null || appdataPath.length() > DATA_PATH_LENGTH) {
                throw new IllegalArgumentException("appdataPath length invalid: " + appdataPath);
            }
            // logPath is the only optional string here: null passes, and only a non-null value
            // over 1024 characters throws.
            if (logPath != null && logPath.length() > LOG_PATH_LENGTH) {
                throw new IllegalArgumentException("logPath length invalid: " + logPath);
            }
            this.enableHttpDns = enableHttpDns;
            this.businessType = businessType;
            this.businessToken = businessToken;
            this.businessPublicVersion = businessPublicVersion;
            this.internalVersion = internalVersion;
            this.protocolVersion = protocolVersion;
            this.clientType = clientType;
            this.appdataPath = appdataPath;
            this.logPath = logPath;
        }

        /**
         * Integer constants with three states: DISABLE is -1, UNDEFINE is 0 and ENABLE is 1.
         */
        public interface HttpDnsState {
            int DISABLE = -1;
            int ENABLE = 1;
            int UNDEFINE = 0;
        }
    }
}
