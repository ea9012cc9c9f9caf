/*
 * Implements the plugin interaction interface by forwarding each call to static helpers. Lifecycle
 * and enablement calls go to MixPushController, and run state and registration go to
 * MixPushRegistry. The token is MixPushHelper's description of MixPushManager's current state. The
 * class holds no state of its own.
 */
package com.netease.nimlib.mixpush.plugin;

import com.netease.nimlib.ipc.model.IpcRequest;
import com.netease.nimlib.mixpush.MixPushHelper;
import com.netease.nimlib.mixpush.MixPushManager;
import com.netease.nimlib.mixpush.MixPushController;
import com.netease.nimlib.mixpush.MixPushRegistry;
import com.netease.nimlib.plugin.interact.IMixPushInteract;

/**
 * 推送plugin的交互接口实现
 */
public class MixPushInteract implements IMixPushInteract {

    @Override
    public void init(IpcRequest request) {
        MixPushController.init(request);
    }

    @Override
    public void release() {
        MixPushController.release();
    }

    @Override
    public boolean isEnabled() {
        return MixPushController.isEnabled();
    }

    @Override
    public void stop() {
        MixPushRegistry.stop();
    }

    @Override
    public boolean isRunning() {
        return MixPushRegistry.isRunning();
    }

    @Override
    public String getToken() {
        // The value comes from MixPushHelper.describe applied to the current state, not from a
        // stored token field.
        return MixPushHelper.describe(MixPushManager.current());
    }

    @Override
    public void start() {
        MixPushController.start();
    }

    @Override
    public void register(IpcRequest request) {
        MixPushRegistry.register(request);
    }
}
