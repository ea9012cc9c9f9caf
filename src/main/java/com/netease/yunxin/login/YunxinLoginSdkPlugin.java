/*
 * Connects a Flutter app to a native login flow through two channels. onMethodCall routes "init"
 * to initSDK, "startLogin" to launchLogin and "server" to configServer, and answers each call with
 * a string built by LoginUtils.generateResult. The login outcome comes back separately: while Dart
 * listens on the event channel, a local broadcast receiver turns each LOGIN_ACTION intent into a
 * result string and pushes it through the event sink. onAttachedToEngine stores the application
 * context that the other methods use, so it has to run before any of them.
 */
package com.netease.yunxin.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.yunxin.login.module.AuthConfig;
import com.netease.yunxin.login.module.LoginConstant;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class YunxinLoginSdkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static final String ACTION_SERVER = "server";
    public static final String ACTION_INIT = "init";
    public static final String ACTION_START_LOGIN = "startLogin";

    private Context context;
    private MethodChannel channel;
    private EventChannel eventChannel;
    private EventChannel.EventSink eventSink;
    private BroadcastReceiver broadcastReceiver;

    private String LOGIN_CHANNEL_KEY = "netease.yunxin.login/channel";
    private String LOGIN_EVENTS_KEY = "netease.yunxin.login/events";

    /**
     * Reads the integer "online" from the JSON argument. A value of 1 selects the online server
     * and any other number the other one, so {"online":1} gives true and {"online":0} gives false.
     * A null argument, bad JSON or a missing key leaves the server setting unchanged.
     */
    private void configServer(String arguments) {
        if (arguments != null) {
            try {
                JSONObject jsonObject = new JSONObject(arguments);
                int online = jsonObject.getInt("online");
                boolean onlineServer = online == 1 ? true : false;
                DataRepository.getInstance().switchServerOnline(onlineServer);
            } catch (JSONException e) {
            }
        }
    }

    private void initSDK(String arguments, MethodChannel.Result result) {
        // Success depends only on the string being non-null and non-empty. AuthConfig swallows
        // parse errors, so its fields are not checked here.
        if (!TextUtils.isEmpty(arguments)) {
            AuthConfig authConfig = new AuthConfig(arguments);
            AuthManager.getInstance().init(context, authConfig);
            result.success(LoginUtils.generateResult(LoginConstant.LOGIN_CODE_SUCCESS,
                    LoginConstant.OP_TYPE_INIT,
                    LoginConstant.LOGIN_START_SUCCESS_MSG, null));
        } else {
            result.error(String.valueOf(LoginConstant.LOGIN_CODE_ERROR),
                    LoginConstant.LOGIN_START_ERROR_MSG,
                    null);
        }
    }

    private void launchLogin(MethodChannel.Result result) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The stored context is the application context, not an Activity, and starting an activity
        // from it needs the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // This reply only says that the screen was opened; the login outcome arrives later as an
        // event.
        result.success(LoginUtils.generateResult(LoginConstant.LOGIN_CODE_SUCCESS,
                LoginConstant.OP_TYPE_LOGIN,
                LoginConstant.LOGIN_START_SUCCESS_MSG, null));
    }

    private void registerLocalBroadcast(EventChannel.EventSink eventSink) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LoginConstant.LOGIN_ACTION);
        // The receiver keeps the sink passed by onListen and is stored in a field so that
        // unregisterLocalBroadcast can remove it.
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (TextUtils.equals(action, LoginConstant.LOGIN_ACTION)) {
                    // A missing code falls back to LOGIN_CODE_ERROR, which is -1.
                    int code = intent.getIntExtra(LoginConstant.LOGIN_CODE_KEY, LoginConstant.LOGIN_CODE_ERROR);
                    String msg = intent.getStringExtra(LoginConstant.LOGIN_MSG_KEY);
                    String param = intent.getStringExtra(LoginConstant.LOGIN_PARAM_KEY);
                    JSONObject jsonObject = null;
                    try {
                        // A null or malformed param throws and is caught, which leaves jsonObject
                        // null for generateResult.
                        jsonObject = new JSONObject(param);
                    } catch (Exception e) {
                    }

                    String result = LoginUtils.generateResult(code,
                            LoginConstant.OP_TYPE_LOGIN_SUCCESS,
                            msg, jsonObject);

                    eventSink.success(result);
                }
            }
        };

        // LocalBroadcastManager delivers only intents sent inside this app process.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void unregisterLocalBroadcast() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The channel names must match those used on the Dart side.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), LOGIN_CHANNEL_KEY);
        channel.setMethodCallHandler(this);
        eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), LOGIN_EVENTS_KEY);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onCancel(Object arguments) {
                unregisterLocalBroadcast();
            }

            @Override
            public void onListen(Object arguments, EventChannel.EventSink eventSink) {
                registerLocalBroadcast(eventSink);
            }
        });
        context = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        // Also drops the receiver, so no more events go to a detached engine.
        unregisterLocalBroadcast();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        if (TextUtils.equals(method, ACTION_START_LOGIN)) {
            launchLogin(result);
        } else if (TextUtils.equals(method, ACTION_INIT)) {
            Object object = call.arguments;
            // Only a String argument is accepted; any other type, such as a map, gets an error
            // reply.
            if (object instanceof String) {
                String arguments = (String) object;
                initSDK(arguments, result);
            } else {
                result.error(String.valueOf(LoginConstant.LOGIN_CODE_ERROR), "config info is error", null);
            }
        } else if (TextUtils.equals(method, ACTION_SERVER)) {
            String arguments = (String) call.arguments;
            configServer(arguments);
            // The message slot carries the server type read after configServer runs, so it
            // reflects the switch just made.
            result.success(LoginUtils.generateResult(LoginConstant.LOGIN_CODE_SUCCESS,
                    LoginConstant.OP_TYPE_INIT, DataRepository.getInstance().getServerType(), null));
        } else {
            result.notImplemented();
        }
    }
}
