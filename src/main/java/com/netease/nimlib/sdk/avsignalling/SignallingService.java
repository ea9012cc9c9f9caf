package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.apt.annotation.NIMService;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.List;

/**
 * 信令
 */
@NIMService("信令服务")
public interface SignallingService {

    /**
     * 创建频道
     *
     * @param type        指定的频道类型
     * @param channelName 指定频道名称
     * @param channelExt  频道扩展字段
     */
    InvocationFuture<ChannelBaseInfo> create(ChannelType type, String channelName, String channelExt);

    /**
     * 销毁频道
     *
     * @param channelId    创建频道时返回的频道 id
     * @param offlineEnabled 是否支持离线消息
     * @param customInfo   通知类事件的 payload
     */
    InvocationFuture<Void> close(String channelId, boolean offlineEnabled, String customInfo);

    /**
     * 加入音视频频道
     *
     * @param channelId      创建频道时返回的频道 id
     * @param customSocketId 自定义 socket id
     * @param customInfo     通知类事件的 payload
     * @param offlineEnabled 是否支持离线消息
     */
    InvocationFuture<ChannelFullInfo> join(String channelId, long customSocketId, String customInfo, boolean offlineEnabled);

    /**
     * 离开频道
     *
     * @param channelId      创建频道时返回的频道 id
     * @param offlineEnabled 是否支持离线消息
     * @param customInfo     通知类事件的 payload
     */
    InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo);

    /**
     * 发起呼叫
     *
     * @param builder 邀请信息构建者
     */
    InvocationFuture<ChannelFullInfo> call(CallParamBuilder builder);

    /**
     * 发送频道邀请
     *
     * @param builder 邀请信息构建者
     */
    InvocationFuture<Void> invite(InviteParamBuilder builder);

    /**
     * 取消邀请
     *
     * @param builder 邀请信息构建者
     */
    InvocationFuture<Void> cancelInvite(InviteParamBuilder builder);
    /**
     * 拒绝邀请
     *
     * @param builder 邀请信息构建者
     */
    InvocationFuture<Void> rejectInvite(InviteParamBuilder builder);

    /**
     * 接收邀请（同意加入）
     *
     * @param builder 邀请信息构建者
     */
    InvocationFuture<Void> acceptInvite(InviteParamBuilder builder);

    /**
     * 【便捷】接受邀请并加入频道
     *
     * @param builder        邀请信息构建者
     * @param customSocketId 自定义 socket id
     */
    InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder builder, long customSocketId);

    /**
     * 发送频道控制广播
     *
     * @param channelId      创建频道时返回的频道 id
     */
    InvocationFuture<Void> sendControl(String channelId, String customInfo, String offlineEnabled);


    /**
     * 查询频道信息（不包含频道内成员列表）
     *
     * @param channelId 创建频道时返回的频道 id
     */
    InvocationFuture<ChannelBaseInfo> queryChannelInfo(String channelId);

    /**
     * 查询频道详细信息（包含频道内成员列表）
     *
     * @param channelId 创建频道时返回的频道 id
     */
    InvocationFuture<ChannelFullInfo> queryChannelFullInfo(String channelId);

    /**
     * 查询频道成员数量
     *
     * @param channelId 创建频道时返回的频道 id
     */
    InvocationFuture<Integer> queryChannelMemberCount(String channelId);

    /**
     * 查询频道成员列表
     *
     * @param channelId 创建频道时返回的频道 id
     */
    InvocationFuture<List<MemberInfo>> queryChannelMemberList(String channelId);

}
