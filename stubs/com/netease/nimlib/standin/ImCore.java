// Stand-in for the IM SDK's core: options, sign-in state, loopback HTTP to the stand-in server and the long-poll
// that brings pushed events; callbacks and observers run on the main looper.
package com.netease.nimlib.standin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginDetailListener;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMConnectStatus;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncState;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncType;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientType;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginStatus;
import com.netease.nimlib.sdk.v2.auth.model.V2NIMKickedOfflineDetail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class ImCore {
    private static final ImCore INSTANCE = new ImCore();

    final Gson gson = new Gson();
    final ExecutorService io = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "im-standin-io");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final Map<String, Consumer<JsonObject>> eventHandlers = new ConcurrentHashMap<>();

    Context context;
    SDKOptions options = SDKOptions.DEFAULT;
    private volatile boolean initialized;
    private volatile String session;
    private volatile String account;
    private volatile StatusCode status = StatusCode.UNLOGIN;

    final Observers<Boolean> initResult = new Observers<>();
    final List<V2NIMLoginListener> loginListeners = new CopyOnWriteArrayList<>();
    final List<V2NIMLoginDetailListener> loginDetailListeners = new CopyOnWriteArrayList<>();

    private ImCore() {
        ImServices.install(this);
        ImV2Services.install(this);
    }

    public static ImCore get() {
        return INSTANCE;
    }

    <T> void addService(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T service(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            throw new IllegalArgumentException("no stand-in for service " + type.getName());
        }
        return type.cast(service);
    }

    /** Lets a service take the pushed events of one type. */
    void onEvent(String type, Consumer<JsonObject> handler) {
        eventHandlers.put(type, handler);
    }

    // ---- options and init ----

    public void config(Context context, SDKOptions options) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        this.options = options != null ? options : SDKOptions.DEFAULT;
    }

    public void initComplete() {
        initialized = true;
        initResult.fire(true);
    }

    boolean isInitialized() {
        return initialized;
    }

    public SDKOptions options() {
        return options;
    }

    public String account() {
        return account;
    }

    public StatusCode status() {
        return status;
    }

    public V2NIMLoginStatus loginStatus() {
        return toV2(status);
    }

    /** Whether the app that configured the SDK is debuggable (the SDK's debug mode). */
    public boolean debuggable() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String storageDir() {
        if (options.sdkStorageRootPath != null) {
            return options.sdkStorageRootPath;
        }
        return context == null ? System.getProperty("java.io.tmpdir") + "/nim"
                : new File(context.getFilesDir(), "nim").getPath();
    }

    private String baseUrl() throws IOException {
        ServerAddresses addresses = options.serverConfig;
        String address = addresses == null ? null
                : addresses.lbs != null && !addresses.lbs.isEmpty() ? addresses.lbs : addresses.defaultLink;
        if (address == null || address.isEmpty()) {
            throw new IOException("no IM server address in SDKOptions.serverConfig");
        }
        if (!address.contains("://")) {
            address = "http://" + address;
        }
        return address.endsWith("/") ? address.substring(0, address.length() - 1) : address;
    }

    // ---- loopback HTTP ----

    JsonObject call(String path, JsonObject body) throws IOException, CodeException {
        return send(path, "application/json", body.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    JsonObject upload(String name, String mimeType, byte[] data, ProgressSink progress)
            throws IOException, CodeException {
        String path = "/im/upload?name=" + URLEncoder.encode(name, "UTF-8");
        return send(path, mimeType == null ? "application/octet-stream" : mimeType, data, progress);
    }

    /**
     * Every request here is one HTTP POST whose JSON answer carries a "code". Any code other than
     * 200, or an HTTP status without a code, becomes a CodeException. The real SDK sends its
     * requests over its own long connection instead.
     */
    private JsonObject send(String path, String contentType, byte[] data, ProgressSink progress)
            throws IOException, CodeException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = connection.getOutputStream()) {
                int chunk = 64 * 1024;
                for (int offset = 0; offset < data.length; offset += chunk) {
                    int n = Math.min(chunk, data.length - offset);
                    out.write(data, offset, n);
                    if (progress != null) {
                        progress.onProgress(offset + n, data.length);
                    }
                }
            }
            int http = connection.getResponseCode();
            InputStream in = http < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            JsonObject json = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
            int code = json.has("code") ? json.get("code").getAsInt() : http;
            if (code != 200) {
                throw new CodeException(code, json.has("msg") ? json.get("msg").getAsString() : "HTTP " + http);
            }
            return json;
        } finally {
            connection.disconnect();
        }
    }

    /** The bytes at the URL, read in chunks with progress; null once {@code aborted} says so between chunks. */
    byte[] download(String url, ProgressSink progress, java.util.function.BooleanSupplier aborted) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(60000);
            if (connection.getResponseCode() != 200) {
                throw new IOException("download " + url + ": HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (aborted.getAsBoolean()) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    progress.onProgress(out.size(), total);
                }
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The current session, or the failure a call that needs sign-in reports before it. */
    String requireSession() throws CodeException {
        String current = session;
        if (current == null) {
            throw new CodeException(StatusCode.UNLOGIN.getValue(), "not signed in");
        }
        return current;
    }

    JsonObject withSession() throws CodeException {
        JsonObject body = new JsonObject();
        body.addProperty("session", requireSession());
        return body;
    }

    // ---- sign-in ----

    synchronized void signIn(String account, String token) throws IOException, CodeException {
        if (session != null) {
            signOut();
        }
        JsonObject body = new JsonObject();
        body.addProperty("appKey", options.appKey);
        body.addProperty("account", account);
        body.addProperty("token", token);
        body.addProperty("clientType", "android");
        setStatus(StatusCode.LOGINING);
        JsonObject answer;
        try {
            answer = call("/im/login", body);
        } catch (CodeException e) {
            setStatus(e.code == StatusCode.PWD_ERROR.getValue() ? StatusCode.PWD_ERROR
                    : e.code == StatusCode.FORBIDDEN.getValue() ? StatusCode.FORBIDDEN : StatusCode.UNLOGIN);
            throw e;
        } catch (IOException e) {
            setStatus(StatusCode.UNLOGIN);
            throw e;
        }
        this.account = account;
        String sid = answer.get("session").getAsString();
        session = sid;
        setStatus(StatusCode.LOGINED);
        Thread poller = new Thread(() -> poll(sid), "im-standin-poll");
        poller.setDaemon(true);
        poller.start();
    }

    synchronized void signOut() {
        String sid = session;
        if (sid == null) {
            return;
        }
        session = null;
        JsonObject body = new JsonObject();
        body.addProperty("session", sid);
        io.execute(() -> {
            try {
                call("/im/logout", body);
            } catch (IOException | CodeException ignored) {
                // the server drops the session anyway when it is gone
            }
        });
        setStatus(StatusCode.UNLOGIN);
    }

    /**
     * Pushed events arrive only through repeated /im/poll requests on a daemon thread, which stop
     * once the session changes or a CodeException ends it. After an I/O failure the loop sleeps
     * one second and then asks without waiting. The real SDK receives pushes on its connection
     * instead.
     */
    private void poll(String sid) {
        boolean broken = false;
        while (sid.equals(session)) {
            try {
                JsonObject body = new JsonObject();
                body.addProperty("session", sid);
                if (broken) {
                    // a lost link is tried at once, not held as a long poll
                    body.addProperty("wait", 0);
                }
                JsonObject answer = call("/im/poll", body);
                if (broken) {
                    broken = false;
                    setStatus(StatusCode.LOGINED);
                }
                JsonArray events = answer.getAsJsonArray("events");
                for (JsonElement event : events) {
                    dispatch(sid, event.getAsJsonObject());
                }
            } catch (CodeException e) {
                synchronized (this) {
                    if (sid.equals(session)) {
                        session = null;
                        setStatus(StatusCode.UNLOGIN);
                    }
                }
                return;
            } catch (IOException e) {
                if (!broken && sid.equals(session)) {
                    broken = true;
                    setStatus(StatusCode.NET_BROKEN);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private void dispatch(String sid, JsonObject event) {
        String type = event.get("type").getAsString();
        if ("kicked".equals(type)) {
            synchronized (this) {
                if (!sid.equals(session)) {
                    return;
                }
                session = null;
            }
            String by = event.has("clientType") ? event.get("clientType").getAsString() : "";
            V2NIMKickedOfflineDetail detail = new V2NIMKickedOfflineDetail(1, "signed in on another client",
                    "android".equals(by) ? V2NIMLoginClientType.V2NIM_LOGIN_CLIENT_TYPE_ANDROID
                            : V2NIMLoginClientType.V2NIM_LOGIN_CLIENT_TYPE_UNKNOWN);
            post(() -> {
                for (V2NIMLoginListener listener : loginListeners) {
                    listener.onKickedOffline(detail);
                }
            });
            setStatus(StatusCode.KICK_BY_OTHER_CLIENT);
            return;
        }
        Consumer<JsonObject> handler = eventHandlers.get(type);
        if (handler != null) {
            handler.accept(event);
        }
    }

    private void setStatus(StatusCode next) {
        V2NIMLoginStatus before = toV2(status);
        status = next;
        V2NIMLoginStatus after = toV2(next);
        post(() -> {
            for (V2NIMLoginDetailListener listener : loginDetailListeners) {
                if (next == StatusCode.LOGINED) {
                    listener.onConnectStatus(V2NIMConnectStatus.V2NIM_CONNECT_STATUS_CONNECTED);
                    listener.onDataSync(V2NIMDataSyncType.V2NIM_DATA_SYNC_MAIN,
                            V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED, null);
                } else if (next == StatusCode.NET_BROKEN) {
                    listener.onDisconnected(new V2NIMError(next.getValue(), "connection to the server lost"));
                    listener.onConnectStatus(V2NIMConnectStatus.V2NIM_CONNECT_STATUS_DISCONNECTED);
                } else if (before == V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINED) {
                    listener.onConnectStatus(V2NIMConnectStatus.V2NIM_CONNECT_STATUS_DISCONNECTED);
                }
            }
            if (before != after) {
                for (V2NIMLoginListener listener : loginListeners) {
                    listener.onLoginStatus(after);
                }
            }
        });
    }

    private static V2NIMLoginStatus toV2(StatusCode code) {
        switch (code) {
            case LOGINED:
                return V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINED;
            case LOGINING:
            case NET_BROKEN:
                // a lost link is signed in again when the server answers
                return V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINING;
            default:
                return V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGOUT;
        }
    }

    // ---- delivery on the main looper ----

    private Handler main;

    void post(Runnable runnable) {
        Handler handler;
        synchronized (this) {
            if (main == null) {
                main = new Handler(Looper.getMainLooper());
            }
            handler = main;
        }
        handler.post(runnable);
    }

    interface ProgressSink {
        void onProgress(long transferred, long total);
    }

    static final class CodeException extends Exception {
        final int code;

        CodeException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Observers registered through a service's observe method; each event goes to them on the main looper. */
    final class Observers<T> {
        private final List<Observer<T>> list = new CopyOnWriteArrayList<>();

        void observe(Observer<T> observer, boolean register) {
            if (register) {
                if (!list.contains(observer)) {
                    list.add(observer);
                }
            } else {
                list.remove(observer);
            }
        }

        void fire(T value) {
            post(() -> {
                for (Observer<T> observer : list) {
                    observer.onEvent(value);
                }
            });
        }

        void fireTo(Observer<T> observer, T value) {
            post(() -> observer.onEvent(value));
        }
    }

    interface Work<T> {
        T run() throws Exception;
    }

    /** An asynchronous call run on the I/O pool; its outcome reaches the callback on the main looper. */
    final class Call<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private boolean delivered;
        private volatile boolean aborted;
        private T result;
        private Throwable error;

        Call<T> start(Work<T> work) {
            io.execute(() -> {
                T value = null;
                Throwable failure = null;
                try {
                    value = work.run();
                } catch (Throwable t) {
                    failure = t;
                }
                finish(value, failure);
            });
            return this;
        }

        boolean isAborted() {
            return aborted;
        }

        private synchronized void finish(T value, Throwable failure) {
            done = true;
            result = value;
            error = failure;
            if (callback != null) {
                post(this::deliver);
            }
        }

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            if (done) {
                post(this::deliver);
            }
        }

        private void deliver() {
            RequestCallback<T> target;
            synchronized (this) {
                if (delivered || aborted || callback == null) {
                    return;
                }
                delivered = true;
                target = callback;
            }
            if (error == null) {
                target.onSuccess(result);
            } else if (error instanceof CodeException) {
                target.onFailed(((CodeException) error).code);
            } else {
                target.onException(error);
            }
        }

        @Override
        public synchronized boolean abort() {
            aborted = true;
            return !done;
        }
    }
}
