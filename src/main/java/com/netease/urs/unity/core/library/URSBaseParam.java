/*
 * Builds the common request parameters for URS calls and serialises them through the HTTP
 * library's parameter hooks. Construction fills an ordered map with a fresh request id ("rtid")
 * and, unless told not to, device, app and location details; subclasses then add their own entries
 * through appendParameter. When the serializer reaches the map field, work joins it into an
 * "&"-separated string and AES-encrypts it with the per-instance key or the config key. It also
 * rejects an empty app id unless the check was switched off. The same request id travels as a
 * header built by getHeaders.
 */
package com.netease.urs.unity.core.library;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.message.BasicHttpHeader;
import com.netease.urs.android.http.utils.Strings;
import com.netease.urs.android.http.utils.parameter.ParameterFactory;
import com.netease.urs.android.http.utils.parameter.SerializeListener;
import com.netease.urs.android.http.utils.parameter.annotation.Parameter;
import com.netease.urs.android.http.utils.parameter.annotation.Skip;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;
import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.URSdk;
import com.netease.urs.unity.core.expose.URSAPI;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.http.URSHttp;
import com.netease.urs.unity.core.http.HeaderSource;
import com.netease.urs.unity.core.http.ParamSource;
import com.netease.urs.unity.core.util.AesUtil;
import com.netease.urs.unity.core.util.Commons;
import com.netease.urs.unity.core.util.DeviceInfo;
import com.netease.urs.unity.core.util.SdkErrorTraceLogger;
import com.netease.urs.unity.core.util.Trace;
import com.netease.urs.unity.core.util.ErrorTraceTag;
import com.netease.urs.unity.jni.UnityJni;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 基础参数类
 * 封装接口需要的公共请求参数,sdk内部调用。
 *
 * 需要内部序列化的请求参数模型只需要继承该类
 */
public class URSBaseParam implements ParameterFactory, Parameterizable, SerializeListener, ParamSource, HeaderSource {

    /**
     * Serialized under "params"; a LinkedHashMap keeps insertion order, so the joined string
     * starts with rtid and then follows the order of the puts.
     */
    @Parameter(paramName = "params")
    private Map<String, Object> commonParams;

    /**
     * Serialized as "id"; work rejects it when empty unless disableIDCheck was called.
     */
    @Parameter(paramName = "id")
    private String appId;

    /**
     * Kept out of the serialized fields; it reaches the server as the "rtid" entry and as the
     * device-info header.
     */
    @Skip
    private String tid;

    /**
     * Defaults to true; when false, work returns the joined params as plain text.
     */
    private transient boolean encryptionEnabled;

    /**
     * Set by saveConstructArgs and read by getArg.
     */
    private transient Object[] constructArgs;

    /**
     * When empty, work falls back to the config key for encryption.
     */
    private transient String aesKey;

    /**
     * Defaults to true; disableIDCheck turns it off.
     */
    private transient boolean checkId;

    protected NEConfig mConfig;

    {
        // The instance initializer runs before any constructor body, so the map already exists
        // when the constructor stores rtid.
        encryptionEnabled = true;
        checkId = true;
        commonParams = new LinkedHashMap<>();
    }

    public URSBaseParam(NEConfig config) {
        this(true, config);
    }

    /**
     * config must be non-null, since its app id is read at once. With addCommon false the map
     * holds only rtid until more is added.
     */
    public URSBaseParam(boolean addCommon, NEConfig config) {

        mConfig = config;

        appId = mConfig.getAppId();

        // Can be null if makeTid's hashing step fails; addPublicHeader then leaves out the header.
        tid = makeTid();

        commonParams.put("rtid", tid);

        if (addCommon) {
            addCommonParams();
        }
    }

    @Override
    public boolean addNullValue() {
        return false;
    }

    @Override
    public List<Header> getHeaders() {
        List<Header> headers = new ArrayList<>();

        addPublicHeader(headers);

        return headers;
    }

    /**
     * 添加header公共参数
     */
    private void addPublicHeader(List<Header> headers) {
        // Skips the device-info header when makeTid returned null.
        if (!TextUtils.isEmpty(tid)) {
            headers.add(new BasicHttpHeader(URSHttp.getLocalHeaderName("LH_DeviceInfo"), tid));
        }
        // Fixed version headers; yd-version-code is always the string "3".
        headers.add(new BasicHttpHeader("yd-version", "1.0.2"));
        headers.add(new BasicHttpHeader("yd-version-code", String.valueOf(3)));
    }

    public static final String KEY_CURRENT_TIME = "ctt";

    public static final String KEY_UUID = "uniqueID";
    public static final String KEY_UUID_CONFIRM = "uniqueID_cf";
    public static final String KEY_SIGN = "sign";

    /**
     * Returns the random UUID's hex digits with the dashes removed, used as they are when there
     * are 32 of them.
     */
    public static String makeTid() {
        String tid = UUID.randomUUID().toString().replace("-", "");
        // Only for a result other than 32 characters: hashes it with MD5 into 32 lowercase hex
        // digits; on failure logs GENERATE_MD5_FAIL and returns null.
        if (tid.length() != 32) {
            //md5加密
            try {
                byte[] originalByte = tid.getBytes();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] md5Byte = md5.digest(originalByte);
                StringBuffer hexValue = new StringBuffer();
                for (int i = 0; i < md5Byte.length; i++) {
                    // Masks the signed byte and pads to two digits: byte -1 gives 255 and "ff",
                    // byte 10 gives "0a".
                    int val = ((int) md5Byte[i]) & 0xff;
                    if (val < 16) {
                        hexValue.append("0");
                    }
                    hexValue.append(Integer.toHexString(val));
                }
                tid = hexValue.toString();
            } catch (Exception e) {
                SdkErrorTraceLogger.log(ErrorTraceTag.class,SdkCode.GENERATE_MD5_FAIL,Trace.simpleStackTrace(e));
                tid = null;
            }
        }
        return tid;
    }

    protected void addCommonParams() {
        Context context = URSdk.getContext();
        // Without a context the device fields are left out, but product, model, system and
        // emulator entries are still added.
        if (context != null) {

            String androidId = DeviceInfo.getAndroidId(context);
            commonParams.put("androidID", androidId);

            String carrier = DeviceInfo.getCarrier(context);

            // URL-encodes a non-empty carrier as UTF-8; if that fails, the raw name is kept.
            if (!TextUtils.isEmpty(carrier)) {
                try {
                    carrier = URLEncoder.encode(carrier, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            commonParams.put("carrier", carrier);

            String network = DeviceInfo.getNetwork(context);
            commonParams.put("network", network);

            String version = DeviceInfo.getAppVersion(context);
            commonParams.put("pdtVersion", version);

            String mac = DeviceInfo.getMac(context);
            commonParams.put("mac", mac);

            String resolution = DeviceInfo.getResolution(context);
            commonParams.put("resolution", resolution);

            // Both unique id keys get the value of the same lookup.
            commonParams.put("uniqueID", DeviceInfo.getUniqueId(context));
            commonParams.put("uniqueID_cf", DeviceInfo.getUniqueId(context));

            commonParams.put("imei", DeviceInfo.getImei(context));
        }

        commonParams.put("product", mConfig.getProduct());

        // Spaces are removed from the model name, e.g. "Pixel 7" becomes "Pixel7".
        commonParams.put("deviceType", android.os.Build.MODEL.replace(" ", ""));
        commonParams.put("systemName", "android");
        commonParams.put("systemVersion", String.valueOf(android.os.Build.VERSION.SDK_INT));
        // The emulator flag is sent as 1 or 0, not as a boolean.
        commonParams.put("isEmulator", DeviceInfo.isEmulator() ? 1 : 0);

        if (mConfig != null) {
            // Caller-supplied ids are added only when set.
            if (mConfig.getP_uniqueID() != null) {
                commonParams.put("p_uniqueID", mConfig.getP_uniqueID());
            }
            if (mConfig.getP_uniqueID_cf() != null) {
                commonParams.put("p_uniqueID_cf", mConfig.getP_uniqueID_cf());
            }
        }
        //尝试获取地理位置信息
        Double longitude = mConfig.getLongitude(), latitude = mConfig.getLatitude();
        // Config coordinates come first; the device's last known location is tried whenever either
        // one is missing, so a config with longitude but no latitude still falls back.
        if (longitude == null || latitude == null) {
            Location location = null;
            try {
                N:
                {
                    // Needs fine or coarse location permission; the gps provider is preferred over
                    // network, and the labelled break leaves the block when neither is enabled.
                    if (DeviceInfo.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                            || DeviceInfo.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        LocationManager lm = (LocationManager) context.getSystemService(Service.LOCATION_SERVICE);
                        List<String> providers = lm.getProviders(true);
                        String provider;
                        if (providers.contains("gps")) {
                            provider = "gps";
                        } else if (providers.contains("network")) {
                            provider = "network";
                        } else {
                            break N;
                        }
                        location = lm.getLastKnownLocation(provider);
                    }
                }
            } catch (Exception e) {
                // Any failure during the lookup is treated as no location.
                location = null;
            }
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                Trace.p(URSBaseParam.class, "Location:%s,%s", longitude, latitude);
            } else {
                Trace.p(URSBaseParam.class, "Can not get location");
            }
        }
        // Coordinates go in only as a pair.
        if (longitude != null && latitude != null) {
            commonParams.put("longitude", longitude);
            commonParams.put("latitude", latitude);
        }
    }

    /**
     * Puts or replaces an entry; a replaced key keeps its original position in the ordered map.
     * Returns this for chaining.
     */
    public URSBaseParam appendParameter(String key, Object value) {
        commonParams.put(key, value);
        return this;
    }

    /**
     * Removes every entry, including rtid and the common fields.
     */
    public URSBaseParam clearCommonParams() {
        commonParams.clear();
        return this;
    }

    private static final String KEY_USERNAME = "username";

    protected void appendUsername() {
        String userName = mConfig.getUserName();
        // A missing user name is sent as an empty string, so the key is always present.
        if(userName==null) {
            userName = "";
        }
        appendParameter(KEY_USERNAME, userName);
    }

    /**
     * Subclasses can return true to trace the joined params before encryption.
     */
    protected boolean logParams() {
        return false;
    }

    @Override
    public String work(Field field,String serializedKey, Object rawValue) {

        // Turns the params map into one "&"-joined string, then encrypts it unless encryption was
        // disabled; the key is aesKey when set, otherwise the config key.
        if ("params".equals(serializedKey) && rawValue instanceof Map) {
            String params = Strings.implode("&", ((Map) rawValue));
            if (logParams()) {
                Trace.p("BaseParam", params);
            }
            return encryptionEnabled ? AesUtil.encrypt(params, TextUtils.isEmpty(aesKey)  ? mConfig.getKey()
                    : aesKey) : params;
        }

        // An empty id with the check on builds a diagnostic message and throws an IO URSException
        // with code 1008; an error while building the message is appended to it, not thrown.
        if (checkId && "id".equals(serializedKey) && !Commons.notEmpty(rawValue)) {
            StringBuilder message = new StringBuilder();
            try {
                message
                        .append("akey:")
                        .append(UnityJni.getConsts(2))
                        .append(" id:")
                        .append(mConfig.getAppId())
                        .append(" key empty:").append(TextUtils.isEmpty(mConfig.getKey())).append("\n");
            } catch (Exception ex) {
                message.append(" Exception:").append(ex.getMessage());
            }
            throw URSException.ofIO(1008, "The key for decryption is empty @" + URSBaseParam.class.getCanonicalName() + " @" + message.toString());
        }

        // Any other key or value yields null.
        return null;
    }

    /**
     * Returns the saved constructor argument at index, cast to the caller's type, or null when
     * none were saved or the index is past the end.
     */
    protected <T> T getArg(int index) {
        if (this.constructArgs != null && index < this.constructArgs.length) {
            return (T) this.constructArgs[index];
        }
        return null;
    }

    protected void saveConstructArgs(Object... args) {
        this.constructArgs = args;
    }

    protected void setAesKey(String key) {
        this.aesKey = key;
    }

    protected String getAesKey() {
        return this.aesKey;
    }

    /**
     * Always throws, with code 1003, so a subclass can abort on bad input.
     */
    protected final void tellInvalidParam(String message) {
        throw URSException.ofIO(1003, message);
    }

    protected URSBaseParam disableIDCheck() {
        this.checkId = false;
        return this;
    }

    /**
     * Empty hook before serialization; onSerialized below returns the list unchanged. Subclasses
     * may override either one.
     */
    @Override
    public void onPreSerialize() {

    }

    @Override
    public List<NameValuePair> onSerialized(List<NameValuePair> parameters) {
        return parameters;
    }

    @Override
    public String toString() {
        // Debug builds list the id and every param entry in plain text, one per line; otherwise
        // the default Object form is returned.
        if (NEConfig.SDK_DEBUG) {
            Set<Map.Entry<String, Object>> entries = commonParams.entrySet();
            StringBuilder builder = new StringBuilder();
            builder.append("\n").append("id:").append(appId).append("\n").
                    append("params").append("[");
            for (Map.Entry<String, Object> entry : entries) {
                builder.append(entry).append("\n");
            }
            builder.append("]");
            return builder.toString();
        }
        return super.toString();
    }

    /**
     * 获取请求参数
     */
    protected String queryParam(String key) {
        // Null for a missing key or a null value, else its string form, e.g. isEmulator 1 gives
        // "1".
        Object obj = commonParams.get(key);
        return obj == null ? null : obj.toString();
    }

    public String getAppId() {
        return this.appId;
    }

    public URSBaseParam setEncryptionEnabled(boolean encryptionEnabled) {
        this.encryptionEnabled = encryptionEnabled;
        return this;
    }

    @Override
    public void applyTaskResult(URSAPI api, Object result) {

        // After SDK_INIT, the result is read as a map and its "appId" replaces the current id; a
        // null there would then fail the id check in work.
        if (api == URSAPI.SDK_INIT && result != null) {
            Map map = (Map) result;
            String appId = (String) map.get("appId");
            setAppId(appId);
        }

    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
