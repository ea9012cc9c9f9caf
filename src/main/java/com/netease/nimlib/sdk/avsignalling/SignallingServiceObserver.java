package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.apt.annotation.NIMService;
import com.netease.nimlib.service.ObserverAnnotation;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.MemberUpdateEvent;
import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;

import java.util.ArrayList;

/**
 * SignallingInteract builds its cache keys from this interface's simple name and the method names
 * observeSyncChannelListNotification and observeOfflineNotification. Renaming either changes those
 * keys, and the cached events are then no longer handed out.
 */
@ObserverAnnotation
@NIMService("音视频信令服务观察者")
public interface SignallingServiceObserver {
    /**
     * 注册/反注册对方频道上线通知观察者
     *
     * @param observer 应用层自定以的观察者回调接口
     * @param register 注册/反注册
     */
    void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register);

    /**
     * 注册/反注册对方频道离线通知观察者
     *
     * @param observer 应用层自定以的观察者回调接口
     * @param register 注册/反注册
     */
    void observeOfflineNotification(Observer<ArrayList<ChannelCommonEvent>> observer, boolean register);

    /**
     * 注册/反注册其他客户端应答通知观察者
     *
     * @param observer 应用层自定以的观察者回调接口
     * @param register 注册/反注册
     */
    void observeOtherClientInviteAckNotification(Observer<InviteAckEvent> observer, boolean register);


    /**
     * 注册/反注册频道成员变化通知观察者
     *
     * @param observer 应用层自定以的观察者回调接口
     * @param register 注册/反注册
     */
    void observeMemberUpdateNotification(Observer<MemberUpdateEvent> observer, boolean register);

    /**
     * 注册/反注册信令频道列表同步通知观察者
     *
     * @param observer 应用层自定以的观察者回调接口
     * @param register 注册/反注册
     */
    void observeSyncChannelListNotification(Observer<ArrayList<SyncChannelListEvent>> observer, boolean register);
}
