/*
 * Builds request data for the Unity-side calls: a JSON body seeded with a request id and the app
 * id, and four headers that carry device and app details in encrypted form. Callers add body
 * entries with addParameter and extra header entries with addHeader, and both ignore null values.
 * getHeaders collects the header map and encrypts it with a fresh random AES key and IV. It then
 * wraps that key and IV with RSA and sends both results as p1 and p2, beside the access id and
 * language as p3 and p4.
 */
package com.netease.urs.unity.core.library;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;

import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.Reserved;
import com.netease.urs.android.http.message.BasicHttpHeader;
import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.URSdk;
import com.netease.urs.unity.core.http.HeaderSource;
import com.netease.urs.unity.core.util.AesUtil;
import com.netease.urs.unity.core.util.DeviceInfo;
import com.netease.urs.unity.core.util.PackageSignature;
import com.netease.urs.unity.rsa.RsaManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import codec.TextEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityBaseParam implements HeaderSource, Reserved {

    /**
     * Request body, returned as text by toString.
     */
    private  final JSONObject params = new JSONObject();
    /**
     * An instance map, so entries persist between getHeaders calls; the fixed entries written
     * later overwrite any same-named ones from addHeader.
     */
    private  final Map<String,Object> headerMap = new HashMap<>();;
    protected NEConfig mConfig;

    /**
     * Static and shared by every instance; if it is still null, putting it into the JSON object
     * drops the key.
     */
    public static String reqId;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Eight random bytes as 16 lowercase hex digits, e.g. bytes 0x0a and 0xff start the string
     * with "0aff"; used for both the AES key and the IV.
     */
    private static String randomHex16() {
        byte[] bytes = new byte[8];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(16);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public UnityBaseParam(NEConfig config){
        this.mConfig = config;
        // A JSON error while adding the base entries is printed, leaving the body partly filled.
        try {
            addPublicParam();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addPublicParam() throws JSONException {
        // rtid is null when makeTid fails, and the JSON object then holds no such key.
        params.put("rtid", URSBaseParam.makeTid());
        params.put("utid", mConfig.getAppId());
    }

    public UnityBaseParam addParameter(String key, Object value) {
        // Null values are ignored rather than stored.
        if(value == null){
            return this;
        }
        try {
            params.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public UnityBaseParam addHeader(String key,Object value){
        if(value == null){
            return this;
        }
        headerMap.put(key,value);
        return this;
    }

    @Override
    public List<Header> getHeaders() {

        List<Header> headers = new ArrayList<>();

        // Any failure is printed and swallowed; since the four headers are added only at the end,
        // a failure returns an empty list.
        try {
            addPublicHeader(headers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return headers;
    }

    /**
     * Fills headerMap, serializes it to JSON, then encrypts and encodes it; exceptions propagate
     * to getHeaders.
     */
    public void addPublicHeader(List<Header> headers) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        // 1) app信息
        // a) appId, b)reqId, c)product, d)platform(android),e)version
        if(!TextUtils.isEmpty(mConfig.getAppId())) {
            headerMap.put("appId", mConfig.getAppId());
        }
        headerMap.put("reqId", reqId);
        headerMap.put("product", mConfig.getProduct());
        headerMap.put("platform", "android");
        headerMap.put("version", "1.0.2");

        // 2) 机型
        // a) systemVersion, b)model,c)emulator
        headerMap.put("systemVersion", String.valueOf(Build.VERSION.SDK_INT));
        headerMap.put("model", String.format("%s-%s", Build.BRAND, Build.MODEL));
        headerMap.put("emulator", DeviceInfo.isEmulator() ? 1 : 0);

        // 3) 设备id
        // a)ydUniqueId, b)pUniqueId
        headerMap.put("ydUniqueId",mConfig.getDeviceId());
        if (!TextUtils.isEmpty(mConfig.getP_uniqueID())) {
            headerMap.put("pUniqueId",mConfig.getP_uniqueID());
        }

        // 4) 客户端基本信息
        // a)ua,b)time
        String defaultUA = WebSettings.getDefaultUserAgent(URSdk.getContext());
        headerMap.put("ua",defaultUA);
        // Time is refreshed on each call, in milliseconds.
        headerMap.put("time", System.currentTimeMillis());


        Context context = URSdk.getContext();
        // Device details are added only when a context is available.
        if (context != null) {
            // a)appVersion, b)resolution, c)carrier,d)network, e)aId,uniqueId,uniqueIdCf, f)packageSign
            headerMap.put("appVersion", DeviceInfo.getAppVersion(context));
            headerMap.put("resolution", DeviceInfo.getResolution(context));
            String carrier = DeviceInfo.getCarrier(context);
            // The carrier is URL-encoded and added only when non-empty; an encoding failure
            // propagates.
            if (!TextUtils.isEmpty(carrier)) {
                carrier = URLEncoder.encode(carrier, "UTF-8");
                headerMap.put("carrier",carrier);
            }
            headerMap.put("network",DeviceInfo.getNetwork(context));
            if(!TextUtils.isEmpty(DeviceInfo.getAndroidId(context))){
                headerMap.put("aId",DeviceInfo.getAndroidId(context));
            }
            headerMap.put("uniqueId", DeviceInfo.getUniqueId(context));
            headerMap.put("uniqueIdCf", DeviceInfo.getUniqueId(context));
            headerMap.put("packageSign", PackageSignature.getSignature(context));
        }

        // p1 = 加密后的header参数, p2 = RSA加密的ekey与iv, p3 = accessId, p4 = language
        String ekey = randomHex16();
        String iv = randomHex16();


        JSONObject p1JsonObject = new JSONObject();
        Set<Map.Entry<String, Object>> entries = headerMap.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            p1JsonObject.put(entry.getKey(), entry.getValue());
        }

        // AES with the random key and IV, then Base64 (the default flags add line breaks), then
        // TextEncoder.
        String p1 = Base64.encodeToString(AesUtil.encryptBytes(p1JsonObject.toString(), ekey, iv), Base64.DEFAULT);
        p1 = TextEncoder.encode(p1);

        JSONObject p2JsonObject = new JSONObject();
        p2JsonObject.put("ekey", ekey);
        p2JsonObject.put("iv", iv);
        // The key and IV travel RSA-encrypted, so the receiver can recover them to decrypt p1.
        String p2 = RsaManager.INSTANCE.encrypt(p2JsonObject.toString());
        p2 = TextEncoder.encode(p2);

        // p3 and p4 are sent as plain config values.
        headers.add(new BasicHttpHeader("p1", p1));
        headers.add(new BasicHttpHeader("p2", p2));
        headers.add(new BasicHttpHeader("p3",mConfig.getUrsAccessId()));
        headers.add(new BasicHttpHeader("p4",mConfig.getLanguage()));
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
