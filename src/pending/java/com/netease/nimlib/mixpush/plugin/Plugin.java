/*
 * Plugs mix push into the SDK's plugin framework. onInit prepares MixPushManager with the context
 * and registers MixPushInteract under IMixPushInteract with InteractManager. setupConfig copies
 * the status-bar notification and mix push settings from SdkContext options into MixPushManager.
 * getServices maps the public MixPushService and QChatPushService interfaces to their
 * implementations, and onDestroy shuts down through MixPushController. The plugin contributes no
 * message attachments and no business event handlers.
 */
package com.netease.nimlib.mixpush.plugin;

import android.content.Context;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.biz.event.BizEvent;
import com.netease.nimlib.biz.handler.BizHandler;
import com.netease.nimlib.service.BizService;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.mixpush.MixPushController;
import com.netease.nimlib.mixpush.MixPushManager;
import com.netease.nimlib.mixpush.impl.MixPushServiceImpl;
import com.netease.nimlib.mixpush.impl.QChatPushServiceImpl;
import com.netease.nimlib.plugin.NimPlugin;
import com.netease.nimlib.plugin.PluginInfo;
import com.netease.nimlib.plugin.interact.InteractManager;
import com.netease.nimlib.plugin.interact.IMixPushInteract;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.mixpush.QChatPushService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推送plugin的实现
 */
@PluginInfo
public class Plugin implements NimPlugin {

    @Override
    public MsgAttachment parseAttachment(int type, JSONObject json) {
        // Returns null for every type and payload, so this plugin parses no attachments.
        return null;
    }

    @Override
    public Map<Class<? extends BizEvent>, BizHandler> getHandlers() {
        // A new empty map on each call, so no business events are handled here.
        return new HashMap<>();
    }

    @Override
    public void onDestroy(Context context) {
        MixPushController.destroy();
    }

    @Override
    public void onConfigChanged(Context context, boolean sdkConfig, boolean sdkCore) {

    }

    @Override
    public void setupConfig(Context context) {
        // Two separate setConfig calls, one per options field, each read from SdkContext whenever
        // setupConfig runs.
        MixPushManager.setConfig(SdkContext.getOptions().statusBarNotificationConfig);
        MixPushManager.setConfig(SdkContext.getOptions().mixPushConfig);
    }

    @Override
    public Map<Class<?>, Class<? extends BizService>> getServices() {
        Map<Class<?>, Class<? extends BizService>> services = new HashMap<>(1);
        services.put(MixPushService.class, MixPushServiceImpl.class);
        services.put(QChatPushService.class, QChatPushServiceImpl.class);
        return services;
    }

    @Override
    public void onInit(Context context) {
        MixPushManager.init(context);

        // Registered by class rather than by instance, which works because MixPushInteract keeps
        // no state.
        InteractManager.getInstance().register(IMixPushInteract.class, MixPushInteract.class);
        NimLogger.debug("PluginInteractManager add MixPushInteract");
    }
}
