package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NERoomBlacklistMember
import com.netease.yunxin.kit.roomkit.api.service.NESeatController
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomController

/**
 * @英文介绍
 * NERoom room context class.
 *
 * After successfully joining a room, the [NERoomContext] handle is available.
 * The user can perform room operations such as chat room and live through this interface handle.
 *
 * @中文介绍
 * NERoom房间上下文类。
 *
 * 成功加入房间后，可获取[NERoomContext]接口句柄，用户可以通过该接口句柄进行聊天室，直播等操作。
 */
interface NERoomContext {

    /**
     * @英文介绍
     * Add room callback listener.
     * @param listener Listener callback.
     * @中文介绍
     * 添加房间回调监听器。
     * @param listener 监听器回调。
     */
    fun addRoomListener(listener: NERoomListener)

    /**
     * @英文介绍
     * Remove room callback listener.
     * @param listener Listener callback.
     * @中文介绍
     * 删除房间回调监听器。
     * @param listener 监听器回调。
     */
    fun removeRoomListener(listener: NERoomListener)

    /**
     * @英文介绍
     * Add RTC statistical data listening.
     * @param listener Statistics callback listener.
     * @中文介绍
     * 添加RTC统计数据监听。
     * @param listener 统计回调侦听器。
     */
    fun addRtcStatsListener(listener: NERoomRtcStatsListener)

    /**
     * @英文介绍
     * Remove RTC statistical data listening.
     * @param listener Statistics callback listener.
     * @中文介绍
     * 删除RTC统计数据监听。
     * @param listener 统计回调侦听器。
     */
    fun removeRtcStatsListener(listener: NERoomRtcStatsListener)

    /**
     * @英文介绍
     * Get the local member.
     * @return Local member information.
     * @中文介绍
     * 获取本地成员。
     * @return 本地成员信息。
     */
    val localMember: NERoomMember

    /**
     * @英文介绍
     * Get the specified member based on accountId.
     * @param accountId Member Account.
     * @return The member information of the account.
     * @中文介绍
     * 根据accountId 获取指定的成员。
     * @param accountId 成员帐户。
     * @return 该帐户对应的成员信息。
     */
    fun getMember(accountId: String): NERoomMember?

    /**
     * @英文介绍
     * Get a list of all members except the current user.
     * @中文介绍
     * 获取除当前用户以外的所有成员列表。
     */
    val remoteMembers: List<NERoomMember>

    /**
     * @英文介绍
     * Get the list of members being invited in the app.
     * @中文介绍
     * 获取应用内被邀请的成员列表。
     */
    val inAppInvitingMembers: List<NERoomMember>

    /**
     * @英文介绍
     * Get the list of members being invited through SIP.
     * @中文介绍
     * 获取通过SIP被邀请的成员列表。
     */
    val inSIPInvitingMembers: List<NERoomMember>

    /**
     * @英文介绍
     * Get the room name.
     * @中文介绍
     * 获取房间名。
     */
    val roomName: String

    /**
     * @英文介绍
     * Get the room UUID.
     * @中文介绍
     * 获取房间UUID。
     */
    val roomUuid: String

    /**
     * @英文介绍
     * Get the room max members.
     * @return Maximum number of members.
     * @中文介绍
     * 获取房间最大成员数。
     * @return 最大成员数。
     */
    val maxMembers: Int

    /**
     * @英文介绍
     * Get the password of the room.
     * @中文介绍
     * 获取房间的密码。
     */
    val password: String

    /**
     * @英文介绍
     * Get the SIP cid of the room.
     * @中文介绍
     * 获取房间的SIP cid。
     */
    val sipCid: String?

    /**
     * @英文介绍
     * Get the waiting room controller.
     * @中文介绍
     * 获取等候室控制器。
     */
    val waitingRoomController: NEWaitingRoomController

    /**
     * @英文介绍
     * Get the live controller.
     * @return The live controller.
     * @中文介绍
     * 获取直播控制器。
     * @return 直播控制器。
     */
    val liveController: NERoomLiveController


    /**
     * @英文介绍
     * Interface for interacting with RTC.
     * @return RTC Related operation interfaces.
     * @中文介绍
     * 与RTC进行交互的接口。
     * @return RTC相关操作接口。
     */
    val rtcController: NERoomRtcController

    /**
     * @英文介绍
     * Get the room annotation controller.
     * @return The annotation controller.
     * @中文介绍
     * 获取房间批注控制器。
     * @return 批注控制器。
     */
    val annotationController: NERoomAnnotationController

    /**
     * @英文介绍
     * Get the room chat interface.
     * @return Returns the room messaging interface.
     * @中文介绍
     * 获取房间聊天室对象。
     * @return 返回房间消息传递接口
     */
    val chatController: NERoomChatController

    /**
     * @英文介绍
     * Get the room app outbound call interface.
     * @return The app outbound call controller.
     * @中文介绍
     * 获取房间app外呼接口。
     * @return app外呼控制器。
     */
    val appInviteController: NERoomAppInviteController

    /**
     * @英文介绍
     * Get the SIP outbound call interface.
     * @return The SIP outbound call controller.
     * @中文介绍
     * 获取SIP外呼接口。
     * @return SIP外呼控制器。
     */
    val sipController: NERoomSIPController

    /**
     * @英文介绍
     * Get the seat interface.
     * @return The seat controller.
     * @中文介绍
     * 获取麦位接口。
     * @return 麦位控制器。
     */
    val seatController: NESeatController

    /**
     * @英文介绍
     * Get interface for whiteboard.
     * @return Returns the interface of the whiteboard.
     * @中文介绍
     * 获取白板接口。
     * @return 返回白板接口。
     */
    val whiteboardController: NERoomWhiteboardController

    /**
     * @英文介绍
     * Get the start time of the RTC audio and video interaction.
     * @return The start time in milliseconds.
     * @中文介绍
     * 获取RTC音视频互动开始时间。
     * @return 开始时的毫秒值。
     */
    val rtcStartTime: Long

    /**
     * @英文介绍
     * Leave the room.
     * @param callback asynchronous callback.
     * @中文介绍
     * 离开房间。
     * @param callback  异步回调。
     */
    fun leaveRoom(callback: NECallback<Unit?>)

    /**
     *  @英文介绍
     * End the room.
     * @param keepChatroom Whether to keep the chat room.
     * @param callback Asynchronous callback.
     *
     *  @中文介绍
     * 结束房间。
     * @param keepChatroom 是否保留聊天室。
     * @param callback 异步回调。
     */
    fun endRoom(keepChatroom: Boolean, callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Kick a member out of the room.
     * @param accountId The user's account Id.
     * @param trackChat Whether to add member blacklist.
     * @param callback  Asynchronous callback.
     * @中文介绍
     * 将成员移出房间。
     * @param accountId 用户账户。
     * @param trackChat 是否添加成员黑名单。
     * @param callback  异步回调。
     */
    fun kickMemberOut(accountId: String, trackChat: Boolean, callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Transfer the role to other members.
     * @param accountId The user's account Id.
     * @param callback  Asynchronous callback.
     * @中文介绍
     * 将角色转让给其他成员。
     * @param accountId 用户账户。
     * @param callback  异步回调。
     */
    fun handOverMyRole(accountId: String, callback: NECallback<Unit?>)

    /**
     *  @英文介绍
     * Transfer the role to other members.
     * @param accountId The user's account Id.
     * @param keepOriginalRole Whether to keep the original role
     * @param callback  Asynchronous callback.
     *  @中文介绍
     * 将角色转让给其他成员。
     * @param accountId 用户账户。
     * @param keepOriginalRole 是否保留原角色
     * @param callback  异步回调
     */
    fun handOverMyRole(accountId: String, keepOriginalRole: Boolean, callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Rejoin the room after being admitted from the waiting room.
     * @param callback  Asynchronous callback.
     * @中文介绍
     * 被准入后从等候室重新加入房间。
     * @param callback 异步回调。
     */
    fun rejoinAfterAdmittedToRoom(callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Modify the room name.
     * @param roomName Room name.
     * @param callback  Asynchronous callback, and return the failure reason if failed.
     * @中文介绍
     * 修改房间名称。
     * @param roomName  房间名称。
     * @param callback  异步回调。失败时会返回错误信息。
     */
    fun changeRoomName(roomName: String, callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Update or add room information.
     * @param key Room information key.
     * @param value The room information stored.
     * @param notifyCid The cid to notify, may be null.
     * @param callback  Asynchronous callback, and return the failure reason if failed.
     * @中文介绍
     * 更新或添加房间信息。
     * @param key 房间信息键。
     * @param value  存储的房间信息value。
     * @param notifyCid 通知的cid，可为空。
     * @param callback  异步回调或失败时的故障原因。
     */
    fun updateRoomProperty(key: String, value: String, notifyCid: String? = null, callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Delete room information.
     * @param key Room information key.
     * @param callback  Asynchronous callback.
     * @中文介绍
     * 删除房间信息。
     * @param key 房间信息键。
     * @param callback  异步回调。
     */
    fun deleteRoomProperty(key: String, callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Lock room.
     *
     * After the room is locked, members who are not in the room cannot join the room.
     * @param callback Asynchronous callback.
     * @中文介绍
     * 锁定房间。
     *
     * 房间被锁定后，不在房间中的成员无法加入该房间。
     * @param callback 异步回调。
     */
    fun lockRoom(callback: NECallback<Unit?>)

    /**
     *  @英文介绍
     * Unlock room.
     * @param callback  Asynchronous callback.
     *  @中文介绍
     * 解锁房间。
     * @param callback  异步回调。
     */
    fun unlockRoom(callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Update or add member information.
     * @param accountId User [uuid].
     * @param key       Membership information key.
     * @param value     Membership information value.
     * @param callback  End callbacks.
     * @中文介绍
     * 更新或添加成员信息。
     * @param accountId 用户[uuid]。
     * @param key        成员信息键。
     * @param value 成员信息值。
     * @param callback  结束回调。
     */
    fun updateMemberProperty(accountId: String, key: String, value: String, callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Remove part of the member's information.
     * @param accountId User [uuid].
     * @param key       Membership information key.
     * @param callback  End callbacks.
     * @中文介绍
     * 移除部分成员信息。
     * @param accountId 用户[uuid]。
     * @param key        成员信息键。
     * @param callback  结束回调。
     */
    fun deleteMemberProperty(accountId: String, key: String, callback: NECallback<Unit?>)

    /**
     *  @英文介绍
     * Modify member name.
     * @param accountId The user's account Id.
     * @param nickname  Member nickname.
     * @param callback  Asynchronous callback.
     *  @中文介绍
     * 修改成员名称。
     * @param accountId 用户账户。
     * @param nickname  成员昵称。
     * @param callback 异步回调。
     */
    fun changeMemberName(accountId: String, nickname: String, callback: NECallback<Unit?>)

    /**
     *  @英文介绍
     * Modify your own name.
     * @param name      Member nickname.
     * @param callback  Asynchronous callback.
     *  @中文介绍
     * 修改自己的姓名。
     * @param name 成员昵称。
     * @param callback 异步回调
     */
    fun changeMyName(name: String, callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Modify your own extended information.
     * @param ext      The extended information to be modified.
     * @param callback  Asynchronous callback.
     * @中文介绍
     * 修改您自己的扩展信息。
     * @param ext 要修改的扩展信息。
     * @param callback  异步回调。
     */
    fun changeMyExt(ext: String, callback: NECallback<Unit?>)

    /**
     *  @英文介绍
     * Modify the member's role.
     * @param accountId The user's account Id.
     * @param role      Role to be changed.
     * @param callback  Asynchronous callback.
     *  @中文介绍
     * 修改成员角色。
     * @param accountId 用户账户。
     * @param role 要改变的角色。
     * @param callback  异步回调。
     */
    fun changeMemberRole(accountId: String, role: String, callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Modify the role of multiple members.
     * @param roleMap   <accountId,role>.
     * @param callback  Asynchronous callback, and return the failure reason.
     * @中文介绍
     * 修改多个成员的角色。
     * @param roleMap <accountId,role>
     * @param callback  异步回调，并返回失败原因。
     */
    fun changeMembersRole(roleMap: Map<String, String>, callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Start Cloud recording.
     * @param callback Asynchronous callback.
     * @中文介绍
     * 开始云录制。
     * @param callback 异步回调。
     */
    fun startCloudRecord(callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Stop Cloud recording.
     * @param callback Asynchronous callback.
     * @中文介绍
     * 停止云录制。
     * @param callback 异步回调。
     */
    fun stopCloudRecord(callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Change or add room expansion information.
     * @param roomExt New expansion information to be added or changed.
     * @param callback  Asynchronous callback.
     * @中文介绍
     * 更改或添加房间扩展信息。
     * @param roomExt 要添加或更改的新扩展信息。
     * @param callback  异步回调。
     */
    fun changeRoomExt(roomExt: String, callback: NECallback<Unit?>)

    /**
     * @英文介绍
     * Get room expansion information.
     * @中文介绍
     * 获取房间扩展信息。
     */
    fun getRoomExt(): String?

    /**
     * @英文介绍
     * Get all room attribute information.
     * @中文介绍
     * 获取房间全部属性信息。
     */
    fun getRoomProperties(): Map<String, String>

    /**
     * @英文介绍
     * Ban the audio of a member.
     * @param accountId Members in the room [uuid].
     * @param callback Asynchronous callback.
     * @中文介绍
     * 禁止成员音频权限。
     * @param accountId 房间中的成员[uuid]。
     * @param callback 异步回调。
     */
    fun banRoomAudio(accountId: String, callback: NECallback<Unit?>? = null)

    /**
     * @英文介绍
     * Allow the audio of a member.
     * @param accountId Members in the room [uuid].
     * @param callback Asynchronous callback.
     * @中文介绍
     * 允许成员音频权限。
     * @param accountId 房间中的成员[uuid]。
     * @param callback 异步回调。
     */
    fun unbanRoomAudio(accountId: String, callback: NECallback<Unit?>? = null)

    /**
     * @英文介绍
     * Ban the video of a member.
     * @param accountId Members in the room [uuid].
     * @param callback Asynchronous callback.
     * @中文介绍
     * 禁止成员视频权限。
     * @param accountId 房间中的成员[uuid]。
     * @param callback 异步回调。
     */
    fun banRoomVideo(accountId: String, callback: NECallback<Unit?>? = null)

    /**
     * @英文介绍
     * Allow the video of a member.
     * @param accountId Members in the room [uuid].
     * @param callback The callback of the asynchronous operation.
     * @中文介绍
     * 允许成员视频权限。
     * @param accountId 房间中的成员[uuid]。
     * @param callback 异步操作回调。
     */
    fun unbanRoomVideo(accountId: String, callback: NECallback<Unit?>? = null)

    /**
     * @英文介绍
     * Ban the chat of a member.
     * @param accountId Members in the room [uuid].
     * @param callback Asynchronous callback.
     * @中文介绍
     * 禁止成员聊天权限。
     * @param accountId 房间中的成员[uuid]。
     * @param callback 异步回调。
     */
    fun banRoomChat(accountId: String, callback: NECallback<Unit?>? = null)

    /**
     * @英文介绍
     * Allow the chat of a member.
     * @param accountId Members in the room [uuid].
     * @param callback Asynchronous callback.
     * @中文介绍
     * 允许成员聊天权限。
     * @param accountId 房间中的成员[uuid]。
     * @param callback 异步回调。
     */
    fun unbanRoomChat(accountId: String, callback: NECallback<Unit?>? = null)

    /**
     * @英文介绍
     * Determine whether the room blacklist is enabled.
     * @中文介绍
     * 判断房间黑名单是否开启。
     */
    fun isRoomBlackListEnabled(): Boolean

    /**
     * @英文介绍
     * Get the remaining time of the room, in seconds. Renewals are notified through [NERoomListener.onRoomRemainingSecondsRenewed].
     * @中文介绍
     * 获取房间剩余时间，单位秒。续期通过[NERoomListener.onRoomRemainingSecondsRenewed]通知。
     */
    val remainingSeconds: Long

    /**
     * @英文介绍
     * Determine whether the room has been locked.
     * @return [true] The room is locked and [false] is not locked.
     * @中文介绍
     * 判断房间是否被锁定。
     * @return [true]  锁定房间，[false] 房间未锁定。
     */
    fun isRoomLocked(): Boolean

    /**
     * @英文介绍
     * Whether the room Cloud recording is on.
     * @return [true] The Cloud recording is turned on and [false] The Cloud recording is not turned on.
     * @中文介绍
     * 确定房间是否正在云录制。
     * @return [true]  正在云录制，[false] 未在云录制。
     */
    fun isCloudRecording(): Boolean

    /**
     * @英文介绍
     * Determine whether the room annotation is enabled.
     * @中文介绍
     * 判断房间批注是否开启。
     */
    fun isAnnotationEnabled(): Boolean

    /**
     * @英文介绍
     * Determine whether the local user is in the waiting room.
     * @return [true] Currently in the waiting room, [false] not in the waiting room.
     * @中文介绍
     * 确定本地用户是否在等候室。
     * @return [true]  当前处于等候室，[false] 不在等候室。
     */
    fun isInWaitingRoom(): Boolean

    /**
     * @英文介绍
     * Add members to the blacklist.
     * @param accountId The user's account Id.
     * @param nickname User nickname.
     * @param callback  Asynchronous callback.
     * @中文介绍
     * 将成员添加到黑名单。
     * @param accountId 用户账户。
     * @param nickname  用户昵称。
     * @param callback  异步回调。
     */
    fun addToBlacklist(accountId: String, nickname: String, callback: NECallback<Unit?>? = null)

    /**
     * @英文介绍
     * Remove members from the blacklist.
     * @param accountId The user's account Id.
     * @param nickname User nickname.
     * @param callback  Asynchronous callback.
     * @中文介绍
     * 从黑名单中删除成员。
     * @param accountId 用户账户。
     * @param nickname  用户昵称。
     * @param callback 异步回调。
     */
    fun removeFromBlacklist(accountId: String, nickname: String, callback: NECallback<Unit?>? = null)

    /**
     * @英文介绍
     * Enable or disable the room blacklist.
     * @param enable True is enabled, and false is not enabled.
     * @param callback End callbacks.
     * @中文介绍
     * 开启或关闭房间黑名单。
     * @param enable  为true启用，为false则不启用。
     * @param callback  结束回调
     */
    fun enableRoomBlacklist(enable: Boolean, callback: NECallback<Unit?>? = null)

    /**
     * @英文介绍
     * Get the list of members in the blacklist.
     * @param pageNum   page number.
     * @param pageSize  page size.
     * @param callback  End callbacks for querying the list of users in the list.
     * @中文介绍
     * 获取黑名单成员列表。
     * @param pageNum 页码。
     * @param pageSize 每页数量。
     * @param callback 查询列表中用户列表的结束回调。
     */
    fun getBlacklist(
        pageNum: Int,
        pageSize: Int,
        callback: NECallback<List<NERoomBlacklistMember>?>,
    )

    /**
     * @英文介绍
     * Determine whether the room audio is banned.
     * @return True if banned.
     * @中文介绍
     * 确定房间音频是否被禁止。
     * @return 为true表示被禁止。
     */
    fun isRoomAudioBanned(): Boolean

    /**
     * @英文介绍
     * Determine whether the room video is banned.
     * @return True if banned.
     * @中文介绍
     * 确定房间视频是否被禁止。
     * @return 为true表示被禁止。
     */
    fun isRoomVideoBanned(): Boolean

    /**
     * @英文介绍
     * Determine whether the room chat is banned.
     * @return True if banned.
     * @中文介绍
     * 确定房间聊天是否被禁止。
     * @return 为true表示被禁止。
     */
    fun isRoomChatBanned(): Boolean

}
