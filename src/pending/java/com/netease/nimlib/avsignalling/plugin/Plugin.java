/*
 * Connects the signalling module to the host plugin framework. It maps SignallingService to its
 * implementation class, registers SignallingInteract as the ISignallingInteract implementation on
 * create, and supplies a handler for each signalling request class. On logout and on destroy it
 * runs the same teardown: it clears the cached events and then stops the signalling manager.
 */
package com.netease.nimlib.avsignalling.plugin;

import android.content.Context;

import com.netease.nimlib.avsignalling.handler.BaseChannelHandler;
import com.netease.nimlib.avsignalling.handler.ChannelControlHandler;
import com.netease.nimlib.avsignalling.handler.ChannelInviteHandler;
import com.netease.nimlib.avsignalling.handler.ChannelJoinHandler;
import com.netease.nimlib.avsignalling.handler.ChannelLeaveHandler;
import com.netease.nimlib.avsignalling.handler.ChannelStateHandler;
import com.netease.nimlib.avsignalling.manager.SignallingManager;
import com.netease.nimlib.avsignalling.request.BaseChannelRequest;
import com.netease.nimlib.avsignalling.request.ChannelAckRequest;
import com.netease.nimlib.avsignalling.request.ChannelCallRequest;
import com.netease.nimlib.avsignalling.request.ChannelEventKey;
import com.netease.nimlib.avsignalling.request.ChannelMemberRequest;
import com.netease.nimlib.avsignalling.request.ChannelStateRequest;
import com.netease.nimlib.avsignalling.service.SignallingServiceImpl;
import com.netease.nimlib.plugin.PluginContract;
import com.netease.nimlib.plugin.interact.ISignallingInteract;
import com.netease.nimlib.plugin.interact.InteractManager;
import com.netease.nimlib.protocol.handler.ProtocolHandler;
import com.netease.nimlib.protocol.request.ProtocolBase;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.service.ServiceContract;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Plugin implements PluginContract {

    @Override
    public MsgAttachment parseAttachment(int type, JSONObject object) {
        // Returns null for every type, so this module contributes no message attachment parsing.
        return null;
    }

    @Override
    public Map<Class<?>, Class<? extends ServiceContract>> getServiceMap() {
        // A new map is built on each call, so a caller can change it without affecting later
        // calls.
        Map<Class<?>, Class<? extends ServiceContract>> serviceMap = new HashMap<>();
        serviceMap.put(SignallingService.class, SignallingServiceImpl.class);
        return serviceMap;
    }

    @Override
    public void onCreate(Context context) {
        // Any SignallingInteract instance reads the same static cache that the static caching
        // methods fill.
        InteractManager.getInstance().register(ISignallingInteract.class, SignallingInteract.class);
    }

    @Override
    public Map<Class<? extends ProtocolBase>, ProtocolHandler> getProtocolMap() {
        // Maps each request class to a newly created handler; both the map and the handlers are
        // made fresh on every call.
        Map<Class<? extends ProtocolBase>, ProtocolHandler> protocolMap = new HashMap<>();
        protocolMap.put(BaseChannelRequest.class, new BaseChannelHandler());
        protocolMap.put(ChannelEventKey.class, new ChannelJoinHandler());
        protocolMap.put(ChannelCallRequest.class, new ChannelInviteHandler());
        protocolMap.put(ChannelMemberRequest.class, new ChannelControlHandler());
        protocolMap.put(ChannelStateRequest.class, new ChannelStateHandler());
        protocolMap.put(ChannelAckRequest.class, new ChannelLeaveHandler());
        return protocolMap;
    }

    @Override
    public void onLogout(Context context) {
        // Clearing the cache and the observed flags lets later events be cached again until an
        // observer takes them.
        SignallingInteract.reset();
        SignallingManager.getInstance().stop();
    }

    @Override
    public void onDestroy(Context context) {
        // Runs the same two steps as onLogout, in the same order.
        SignallingInteract.reset();
        SignallingManager.getInstance().stop();
    }
}
