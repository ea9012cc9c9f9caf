/*
 * Keeps one instance per product name: start asks the server for the app config, and onAppConfig
 * parses it, stores the share-login part, records the sign-in part and marks the instance as
 * started. The callback list is guarded by the instance lock, so a callback is notified either by
 * onAppConfig or, if it arrives later, by addInitCallback. Each notification is posted to the main
 * thread, which calls onInit and then onOauthConfig.
 */
package com.netease.urs.unity.core;

import android.os.Handler;
import android.os.Looper;

import com.netease.urs.unity.core.expose.URSAPI;
import com.netease.urs.unity.core.expose.URSAPICallback;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.http.impl.response.AppConfigResponse;
import com.netease.urs.unity.core.shared.ShareLoginConfig;
import com.netease.urs.unity.core.util.json.SJson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per product start-up: the app config (the login API runs SDK init first, for the appId), whose
 * share-login part is stored and whose third-party sign-in part goes to the init callbacks.
 * Callbacks added after start-up finished are called at once.
 */
public class UnityCore {
    private static final Map<String, UnityCore> CORES = new ConcurrentHashMap<>();
    private final String product;
    /**
     * Callbacks stay in the list after they are notified, so another onAppConfig call notifies
     * them again.
     */
    private final List<InitCallback> callbacks = new ArrayList<>();
    /**
     * Set only in onAppConfig, under the instance lock.
     */
    private boolean inited;
    private AppConfigResponse.OauthConfig oauthConfig;
    private AppConfigResponse.OauthToggle oauthToggle;

    private UnityCore(String product) {
        this.product = product;
    }

    public static UnityCore forProduct(String product) {
        // computeIfAbsent gives one instance per name even under concurrent calls; a null product
        // is stored under the text "null".
        return CORES.computeIfAbsent(String.valueOf(product), UnityCore::new);
    }

    public synchronized void addInitCallback(InitCallback callback) {
        callbacks.add(callback);
        if (inited) {
            notify(callback);
        }
    }

    void start() {
        URSdk.customize(product, new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI api, Object object, Object tag) {
                if (api == URSAPI.APP_CONFIG) {
                    // Only the APP_CONFIG result is handled, and its payload is cast to String as
                    // the config's JSON text.
                    onAppConfig((String) object);
                }
            }

            @Override
            public void onError(URSAPI api, URSException ex) {
            }
        }).build().requestAppConfig();
    }

    private void onAppConfig(String data) {
        AppConfigResponse.OauthConfig config = null;
        AppConfigResponse.OauthToggle toggle = null;
        try {
            // A null payload is read as an empty object, which gives default sign-in settings.
            JSONObject json = new JSONObject(data == null ? "{}" : data);
            if (json.has("shareLogin")) {
                ShareLoginConfig.INSTANCE.setShareLogin(SJson.fromJson(json.getString("shareLogin"), AppConfigResponse.ShareLogin.class));
            }
            // A missing key reads as "{}", so the object still exists with default fields.
            config = SJson.fromJson(json.optString("oauthConfig", "{}"), AppConfigResponse.OauthConfig.class);
            toggle = SJson.fromJson(json.optString("oauthToggle", "{}"), AppConfigResponse.OauthToggle.class);
        } catch (Exception e) {
            // An unreadable config counts as an empty one, so the init callbacks still run.
            config = new AppConfigResponse.OauthConfig();
            toggle = new AppConfigResponse.OauthToggle();
        }
        synchronized (this) {
            oauthConfig = config;
            oauthToggle = toggle;
            inited = true;
            // Because this holds the same lock as addInitCallback, a callback is either in this
            // copy or added after inited is true and notified there, never both within one call.
            for (InitCallback cb : new ArrayList<>(callbacks)) {
                notify(cb);
            }
        }
    }

    private void notify(final InitCallback cb) {
        // Reads the fields now, under the caller's lock, so a later onAppConfig cannot change what
        // an already posted callback receives.
        final AppConfigResponse.OauthConfig config = oauthConfig;
        final AppConfigResponse.OauthToggle toggle = oauthToggle;
        // Callbacks run on the main thread in the order they were posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onInit();
                cb.onOauthConfig(config, toggle);
            }
        });
    }

    public interface InitCallback {
        void onInit();

        void onOauthConfig(AppConfigResponse.OauthConfig oauthConfig, AppConfigResponse.OauthToggle oauthToggle);
    }
}
