/*
 * Gathers device and app attributes into a JSON object, can add a one-shot network location fix,
 * encrypts the JSON with a freshly generated key, and sends it with the wrapped key and
 * identifiers as GET query parameters. Info is both the collector and the request payload: its
 * non-transient instance fields become parameters through ParameterUtils, while its context and
 * plain JSON are transient and never sent as such. Control runs from the constructor, which builds
 * the JSON, to request, which either waits for a location callback or continues at once, and then
 * to onGetLocationStateComplete, which encrypts and starts the async call. StringResponseReader
 * returns the reply as raw text.
 */
package com.netease.urs.unity.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.Reserved;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.http.ResponseReader;
import com.netease.urs.unity.core.http.URSHttp;
import com.netease.urs.unity.core.http.comms.HttpCommsBuilder;
import com.netease.urs.unity.core.util.DeviceInfo;
import com.netease.urs.unity.core.util.Trace;

import crypto.AesEncryptor;
import crypto.KeyGenerator;
import crypto.RsaEncryptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public class DeviceInfoUploader {

    /**
     * Its non-static, non-transient fields are sent as GET parameters, named after the fields
     * themselves.
     */
    static class Info implements Parameterizable, Reserved {

        /**
         * Empty type; onGetLocationStateComplete casts it to UploadCallback, so callers must pass
         * that subtype.
         */
        public interface Callback {

        }

        /**
         * Transient so ParameterUtils skips it; it is used only to gather data and reach system
         * services.
         */
        private transient Context context;

        /**
         * Transient, so the plain JSON reaches the request only in encrypted form as di; it starts
         * as an empty object so request and toString still work when the constructor skips
         * collection.
         */
        private transient JSONObject mDeviceInfoJson = new JSONObject();

        // field names are sent as request parameter names
        private String di;
        private String aesKey;
        /**
         * Has a default, so it is sent even when the constructor skips collection.
         */
        private String src = "SDK_Android";
        private String utid;
        private String rtid;
        private String time;
        private String product;

        public Info(Context context, String rtid, String utid, String product) {
            this.context = context;
            // Data is gathered only with a context and a non-empty utid; otherwise every field but
            // src stays null and the JSON stays empty, yet request still uploads if the context is
            // non-null.
            if (context != null && !TextUtils.isEmpty(utid)) {
                this.utid = utid;
                this.rtid = rtid;
                // Epoch milliseconds as a decimal string.
                this.time = System.currentTimeMillis() + "";
                this.product = product;
                // initDeviceInfo returns null on any failure, which makes request do nothing.
                mDeviceInfoJson = initDeviceInfo(context);
            }
        }

        @Override
        public boolean addNullValue() {
            return true;
        }

        @SuppressLint("MissingPermission")
        public void request(Callback callback) {
            // A null JSON means initDeviceInfo failed; nothing is uploaded then and the callback
            // is never reached.
            if (context == null || mDeviceInfoJson == null) {
                return;
            }
            // Location is tried only if DeviceInfo.hasPermissions accepts these two permissions;
            // otherwise the upload starts at once without coordinates.
            boolean permission = DeviceInfo.hasPermissions(context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permission) {
                try {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        // Asks the "network" provider for one fix; the null Looper sends callbacks
                        // to the calling thread's looper, so that thread needs one, or the call
                        // throws into the catch below and the upload goes ahead without location.
                        locationManager.requestSingleUpdate("network",
                                new LocationListener() {
                                    @Override
                                    public void onLocationChanged(Location location) {
                                        Trace.p(DeviceInfoUploader.class, "onLocationChanged");
                                        if (location != null) {
                                            try {
                                                // Replaces the empty-string placeholders set in
                                                // initDeviceInfo with numeric degrees; a failed put
                                                // is ignored so the upload still happens.
                                                mDeviceInfoJson.put("la", location.getLatitude());
                                                mDeviceInfoJson.put("lo", location.getLongitude());
                                            } catch (Exception e) {

                                            }
                                        }
                                        // This and onProviderDisabled both go on to the upload;
                                        // onProviderEnabled and onStatusChanged only log.
                                        onGetLocationStateComplete(callback);
                                    }

                                    @Override
                                    public void onProviderDisabled(String provider) {
                                        Trace.p(DeviceInfoUploader.class, "onProviderDisabled");
                                        onGetLocationStateComplete(callback);
                                    }

                                    @Override
                                    public void onProviderEnabled(String provider) {
                                        Trace.p(DeviceInfoUploader.class, "onProviderEnabled");
                                    }

                                    @Override
                                    public void onStatusChanged(String provider, int status, Bundle extras) {
                                        Trace.p(DeviceInfoUploader.class, "onStatusChanged:%s", status);
                                    }
                                }, null);
                    }
                    return;// 等待位置回调之后再上报
                } catch (Exception e) {
                    // A failure while registering the listener falls through to an immediate
                    // upload without location.
                    Trace.p(DeviceInfoUploader.class, "Error:%s", e);
                }
            }
            onGetLocationStateComplete(callback);
        }

        private void onGetLocationStateComplete(final Callback callback) {
            try {
                // A fresh 16-length key for each upload; the same string encrypts the JSON and is
                // passed to RsaEncryptor, so only the RsaEncryptor output is sent, as aesKey.
                String keyCipher = KeyGenerator.generate(16);
                String info = AesEncryptor.encrypt(mDeviceInfoJson.toString(), keyCipher);
                String aes = RsaEncryptor.encrypt(keyCipher);

                // Both values are URL-encoded before going into the query; if a listed exception
                // occurs, di and aesKey keep their earlier values (null on a first call), which
                // the null check in ParameterUtils does not drop because addNullValue is true.
                this.di = URLEncoder.encode(info, "utf-8");
                this.aesKey = URLEncoder.encode(aes, "utf-8");
            } catch (UnsupportedEncodingException | InvalidKeyException |
                    NoSuchAlgorithmException | NoSuchPaddingException |
                    InvalidAlgorithmParameterException | IllegalBlockSizeException |
                    BadPaddingException e) {
                // ignore
            }
            // callback must be a non-null UploadCallback, since its ursapiBuilder is read below.
            final UploadCallback ucallback = (UploadCallback) callback;
            Trace.p(DeviceInfoUploader.class, "提交的设备信息：%s", this);
            // Uses this Info as the parameter source of a parallel async GET; the body is read as
            // a plain string by StringResponseReader, and the outcome goes to a CallbackRequest
            // that wraps the callback.
            URSHttp.async(new CallbackRequest(ucallback))
                    .setResponseReader(new StringResponseReader())
                    .setURSAPIBuilder(ucallback.ursapiBuilder)
                    .parallel()
                    .want(String.class)
                    .request(HttpMethod.GET, "https://fl.reg.example/urs/__utm.gif", this);
        }

        private String getProductVersionName(Context context) {
            try {
                // Looks up this app's own package; only versionName is used.
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // An empty string stands in when the lookup fails.
                return "";
            }
        }

        private JSONObject initDeviceInfo(Context context) {
            JSONObject json = new JSONObject();
            try {
                // Short keys inside the encrypted JSON; each is put once here, and only la and lo
                // may be overwritten later by request.
                json.put("sn", "android");
                json.put("sv", Build.VERSION.SDK_INT);
                String deviceName = "";
                // Guarded on its own so that any Throwable leaves an empty name instead of failing
                // the whole collection.
                try {
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    deviceName = bluetoothAdapter != null ? bluetoothAdapter.getName() : "";
                } catch (Throwable e) {
                }
                // getName can return null, which is mapped to "" here.
                json.put("dn", deviceName != null ? deviceName : "");
                json.put("md", Build.MODEL);
                json.put("rs", DeviceInfo.getResolution(context));
                // this.context is the same object as the parameter, assigned at the start of the
                // constructor.
                json.put("ca", DeviceInfo.getCarrier(this.context));
                json.put("nw", DeviceInfo.getNetworkType(context));
                json.put("im", DeviceInfo.getImei(context));
                // Placeholders keep these keys present when no location arrives.
                json.put("la", "");//location-latitude
                json.put("lo", "");//location-longitude
                json.put("mac", DeviceInfo.getMacAddress(context));
                json.put("is", DeviceInfo.getIsFlag());
                // Each of these two lookups is guarded on its own, so a failure leaves "" for that
                // key instead of discarding all collected data.
                String oaid = "";
                try {
                    oaid = DeviceInfo.getImei(context);
                } catch (Exception e) {
                }
                json.put("uid", oaid);
                String oaidcf = "";
                try {
                    oaidcf = DeviceInfo.getImei(context);
                } catch (Exception e) {
                }
                json.put("idcf", oaidcf);
                json.put("aid", DeviceInfo.getAndroidId(context));
                json.put("pdt", product);
                json.put("pv", getProductVersionName(context));
                json.put("yv", "1.0.2");
                // Extra identifiers come from the product's NEConfig only when a product is given
                // and a config exists; null values are left out.
                if (!TextUtils.isEmpty(product)) {
                    NEConfig config = URSdk.getConfig(product);
                    if (config != null) {
                        if (config.getP_uniqueID() != null) {
                            json.put("p_uid", config.getP_uniqueID());
                        }
                        if (config.getP_uniqueID_cf() != null) {
                            json.put("p_idcf", config.getP_uniqueID_cf());
                        }
                    }
                }
            } catch (Exception e) {
                // A failed put or unguarded lookup discards everything gathered and returns null,
                // which request treats as nothing to send.
                json = null;
            }
            return json;
        }

        @Override
        public String toString() {
            // Used by the log line in onGetLocationStateComplete, so it prints the plain JSON.
            return mDeviceInfoJson.toString();
        }
    }


    /**
     * Returns the response as raw UTF-8 text without parsing; an IOException is rethrown wrapped
     * as a URSException.
     */
    private static class StringResponseReader implements ResponseReader {

        @Override
        public Object read(HttpCommsBuilder<?, ?> commsBuilder, HttpResponse response) {
            try {
                return response.getResponseAsString("utf-8");
            } catch (IOException e) {
                throw URSException.from(e);
            }
        }

        @Override
        public Object findBizError(HttpResponse response) {
            // Returns null for every response, so no business error is reported.
            return null;
        }

    }


    private DeviceInfoUploader() {

    }

    /**
     * Public, non-final field holding the single shared instance, created when the class loads;
     * the private constructor blocks others.
     */
    public static DeviceInfoUploader instance = new DeviceInfoUploader();
}
