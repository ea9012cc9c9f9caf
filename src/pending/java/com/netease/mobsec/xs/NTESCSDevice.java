/*
 * Obtains a device token through a single shared SDK object. Setup runs only in the app's main
 * process. It checks the environment and the server URL, reports one event, starts two background
 * threads that fill the static identifier fields, and then sets the initialized flag from the
 * PolyCrypto result. Each token request waits on the shared latch for those threads and checks
 * both identifiers. It builds an encrypted payload, posts it to the server and turns the JSON
 * reply into a Result. The asynchronous path queues this work on one executor thread and delivers
 * the result through the main-thread handler.
 */
package com.netease.mobsec.xs;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.netease.mobsec.xs.network.Result;
import com.netease.mobsec.xs.poly.PolyCrypto;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NTESCSDevice {
    static {
        decodeString(new char[] {}, "");
    }

    public final static String logTag = decodeString(
new char[] {},
"");
    /**
     * Bound to the main looper, so the asynchronous getToken always delivers its callback on the
     * UI thread.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With a single worker thread, asynchronous token requests run one after another and never
     * overlap.
     */
    public final static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The count of two matches the two collector threads in startIdCollection, and each of them
     * counts down once.
     */
    public final static CountDownLatch initLatch = new CountDownLatch(2);
    /**
     * Marked volatile because background threads write these identifiers and fetchToken reads them
     * on another thread.
     */
    public static volatile String deviceId = null;
    public static volatile String secondaryId = null;
    public static final boolean isApi28Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    public SecureClient client;
    /**
     * Set only from the PolyCrypto result in init, and every token path checks it first.
     */
    public boolean initialized = false;

    /**
     * 获取 NTESCSDevice 的单例实例。
     *
     * @return NTESCSDevice 实例
     */
    public static NTESCSDevice get() {
        // The holder class is loaded on the first call, so the instance is created lazily and the
        // JVM's class initialization makes that thread-safe.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化 SDK，只能在主进程中调用。
     *
     * @param context  应用上下文，用于获取必要的系统服务和资源
     * @param configId 配置 ID
     * @return 初始化是否成功
     */
    public boolean init(Context context, String configId) {
        return this.init(context, configId, "");
    }

    /**
     * 初始化 SDK，只能在主进程中调用。
     *
     * @param context  应用上下文，用于获取必要的系统服务和资源
     * @param configId 配置 ID
     * @param conf     Config 文本内容
     * @return 初始化是否成功
     */
    public boolean init(Context context, String configId, String conf) {
        return this.init(context, configId, conf, null);
    }

    /**
     * 初始化 SDK，只能在主进程中调用。
     *
     * @param context  应用上下文，用于获取必要的系统服务和资源
     * @param configId 配置 ID
     * @param conf     Config 文本内容
     * @param config   SDK 配置参数
     * @return 初始化是否成功
     */
    public boolean init(Context context, String configId, String conf, NTESCSConfig config) {
        boolean inited = false;

        // 基础参数校验
        if (context == null || TextUtils.isEmpty(configId)) {
            Log.e(logTag, decodeString(
            new char[] {},
            ""));
            return false;
        }

        // 检查运行进程，目前只支持在主进程中进行初始化
        String packageName = context.getPackageName();
        String processName = null;
        try {
            // The eight-element array is decoded in place with a six-character key cycle, then
            // passed as the system service name for the ActivityManager lookup.
            char[] serviceName = new char[] {};
            for (int i = 0; i < 8; i++) {
                char encodedChar = serviceName[i];
                if (encodedChar > 255) {
                    serviceName[i] = (char) ((encodedChar ^ ("".charAt(i % 6) & 0xFF)) & 0xFFFF);
                } else {
                    int decodedChar = ((((((encodedChar >> 1) | (encodedChar << 7)) & 0xFF) + i) & 0xFF ^ i) & 0xFF) + 73 & 0xFF;
                    int finalChar = (((((decodedChar << 7) & 0xFF) ^ ((decodedChar >> 1) & 0xFF)) & 0xFF) - 183) & 0xFF;
                    serviceName[i] = (char) (((((finalChar << 5) & 0xFF) | ((finalChar >> 3) & 0xFF)) ^ "".charAt(i % 6)) & 0xFF);
                }
            }
            ActivityManager activityManager = (ActivityManager) context.getSystemService(new String(serviceName));
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            // Finds this process's name by matching its pid. If any step throws, processName stays
            // null and the check below rejects the call.
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                if (appProcess.pid == Process.myPid()) {
                    processName = appProcess.processName;
                    break;
                }
            }
        } catch (Exception ignored) {}
        // A null or mismatched process name means a secondary process, so init returns false there
        // before the initialized flag is even consulted.
        if (!packageName.equals(processName) || DeviceInfoUtil.isUnsupportedEnvironment()) {
            return false;
        }

        if (this.initialized) {
            return true;
        }

        if (config == null) {
            config = new NTESCSConfig();
        }

        String serverUrl = config.getUrl();
        if (!DeviceInfoUtil.isValidUrl(serverUrl)) {
            return false;
        }

        try {
            String eventName = decodeString(
            new char[] {},
            "");
            EventReporter reporter = new EventReporter(new ReportCollector(), new ReportSender());
            reporter.report(context, eventName, null, null);

            // The identifier threads start before the PolyCrypto setup, so their work overlaps
            // with it.
            startIdCollection(context);
            if (!configId.isEmpty()) {
                inited = PolyCrypto.e6615a3e4d79(context, context.getAssets(), configId, conf);
            } else {
                inited = false;
            }
            // The client is still created afterwards even when inited is false, but getToken
            // refuses to use it while the flag is false.
            this.initialized = inited;

            // 利用 server 初始化 SecureClient
            this.client = new SecureClient(context.getApplicationContext(), serverUrl);
        } catch (Exception e) {
            Log.e(logTag, decodeString(
            new char[] {},
            "") + e.getMessage());
        }

        return this.initialized;
    }

    public final void startIdCollection(Context context) {
        // Below API 28 no threads start. fetchToken also skips the latch wait there, so both
        // identifiers stay null and are later reset to empty.
        if (!isApi28Plus) {
            return;
        }

        new Thread(() -> loadDeviceId(context)).start();

        new Thread(() -> {
            try {
                NTESCSDevice.secondaryId = DeviceFingerprint.collect(context);
            } catch (Exception ignored) {
            } finally {
                if (initLatch != null) {
                    // Counting down in finally releases the latch even when fingerprint collection
                    // throws.
                    initLatch.countDown();
                }
            }
        }).start();
    }

    public static void loadDeviceId(Context context) {
        String oaid = null;
        try {
            oaid = DeviceInfoUtil.queryDeviceId(context, 2000L).id;
        } catch (Exception ignored) {
        }
        // If the query throws, null is stored, and the count-down still follows.
        deviceId = oaid;
        if (initLatch != null) {
            initLatch.countDown();
        }
    }

    public final Result fetchToken() {
        if (isApi28Plus) {
            try {
                if (initLatch != null) {
                    // The wait gives up after three seconds and its return value is ignored, so a
                    // slow collector just leaves its identifier null, which is then treated as
                    // invalid.
                    initLatch.await(3, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ignored) {
            }
        }

        String deviceId = NTESCSDevice.deviceId;
        // An identifier is accepted only if it is exactly 36 characters long and matches the
        // decoded pattern. Otherwise the shared static is blanked to "" for this and later
        // requests.
        boolean deviceIdValid = !TextUtils.isEmpty(deviceId)
                && deviceId.length() == 36
                && deviceId.matches(DeviceInfoUtil.decodeString(
                new char[] {},
                ""));

        if (!deviceIdValid) {
            NTESCSDevice.deviceId = "";
        }

        String secondaryId = NTESCSDevice.secondaryId;
        // The secondary identifier needs at least 16 characters and must not begin with the
        // decoded prefix.
        boolean secondaryIdValid = !TextUtils.isEmpty(secondaryId)
                && secondaryId.length() >= 16
                && (!secondaryId.startsWith(DeviceInfoUtil.decodeString(
                new char[] {},
                "")));
        if (!secondaryIdValid) {
            NTESCSDevice.secondaryId = "";
        }

        SecureClient client = this.client;
        Context clientContext = client.context;
        byte[] payload = clientContext == null
                ? null
                : PolyCrypto.aec4f0df9b91(
                clientContext,
                NTESCSDevice.deviceId,
                NTESCSDevice.secondaryId
        );
        // Code 1000 means no request payload was produced, including when the client has no
        // context.
        if (payload == null || payload.length == 0) {
            return Result.fromCode(1000); // 未生成请求数据
        }

        String French;
        try {
            if (!DeviceInfoUtil.isValidUrl(client.url)) {
                return Result.fromCode(1003); // url is illegal
            }
            // A URL with the decoded prefix goes through sendAlternate, and any other URL goes
            // through send. Both return the raw response text.
            French = client.url.startsWith(SecureClient.decodeString(
                    new char[] {},
                    ""))
                    ? client.sendAlternate(payload, client.url)
                    : client.send(payload, client.url);
            JSONObject jsonObject = new JSONObject(French);
            int code = jsonObject.getInt(SecureClient.decodeString(
                    new char[] {},
                    ""));
            int codeSuccess = 200;
            // Any server code other than 200 is passed back to the caller with an empty message.
            if (code != codeSuccess) {
                return new Result(code, "");
            }
            French = jsonObject.getJSONObject(SecureClient.decodeString(
                    new char[] {},
                    "")).toString();
            String token = client.context == null || French.isEmpty()
                    ? null
                    : PolyCrypto.wwy66f7bc987(client.context, French);

            // Only here is code equal to 200, so a successful Result carries 200 plus the
            // decrypted token, and an empty decryption yields 1005.
            return TextUtils.isEmpty(token) ? new Result(1005, "") : new Result(code, token);
        } catch (JSONException e) {
            // Malformed JSON or a missing field maps to 1002.
            return Result.fromCode(1002);
        } catch (Exception ignored) {
            // 其他异常时返回请求数据的 Base64 编码
            French = Base64.encodeToString(payload, Base64.URL_SAFE);
            return new Result(201, French);
        }
    }

    public final Result getToken() {
        // The synchronous call is refused on the main thread with 1006, because fetchToken can
        // block up to three seconds on the latch plus the network round trip.
        return !this.initialized
                ? Result.fromCode(1003) // Not initialized
                : Looper.myLooper() != Looper.getMainLooper()
                ? this.fetchToken()
                : Result.fromCode(1006); // Operation in the main thread
    }

    /**
     * 异步获取 token，结果在主线程回调。
     *
     * @param callback 处理结果的回调
     */
    public void getToken(NECallback callback) {
        if (callback == null) {
            throw new NEDeviceErrorException(decodeString(
            new char[] {},
            ""));
        }

        if (!this.initialized) {
            // This early reply runs on the caller's own thread rather than through mainHandler.
            callback.onResult(Result.fromCode(1003)); // Not initialized
            return;
        }

        executor.execute(() -> {
            Result result = this.fetchToken();
            // The Result is computed on the executor thread, and only the callback is moved onto
            // the main thread.
            mainHandler.post(() -> callback.onResult(result));
        });
    }

    public static class SingletonHolder {
        public static final NTESCSDevice INSTANCE = new NTESCSDevice();
    }
    
    /**
     * Overwrites the given array in place and returns it as a String. Characters above 255 are
     * XORed with the low byte of the key character at index i modulo key length, and all others
     * pass through byte rotations, index mixing and the same key XOR.
     */
    public static String decodeString(char[] data, String key) {
        int keyLength = key.length();
        for (int i = 0; i < data.length; ++i) {
            char encodedChar = data[i];
            if (encodedChar > 255) {
                data[i] = (char) ((encodedChar ^ (key.charAt(i % keyLength) & 0xFF)) & 0xFFFF);
            } else {
                int decodedChar = ((((((encodedChar << 7) | (encodedChar >> 1)) & 0xFF) + i) & 0xFF ^ i) & 0xFF) + 0x82 & 0xFF;
                int finalChar = (((((decodedChar << 7) & 0xFF) ^ ((decodedChar >> 1) & 0xFF)) & 0xFF) - 126) & 0xFF;
                data[i] = (char) (((key.charAt(i % keyLength) & 0xFF) ^ (((finalChar << 5) | (finalChar >> 3)) & 0xFF)) & 0xFF);
            }
        }
        return new String(data);
    }
}
