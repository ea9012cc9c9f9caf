package com.netease.yunxin.kit.roomkit.impl

import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NECallback2
import com.netease.yunxin.kit.roomkit.api.NEClientType
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.model.NEServerConfig
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomParams
import com.netease.yunxin.kit.roomkit.api.service.NESeatInfo
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.LocalRoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.MemberMuteInfo
import com.netease.yunxin.kit.roomkit.impl.model.MuteInfo
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomMember
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomTemplateResult
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.ObservableState
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RoomUtils
import com.netease.yunxin.kit.roomkit.impl.utils.RtcStatsHelper
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job

class RoomContextImpl(
    appKey: String,
    val authorizationProvider: AuthorizationProvider,
    val params: NEJoinRoomParams,
    private val options: NEJoinRoomOptions,
    private val serverConfig: NEServerConfig,
    private var templateResult: RoomTemplateResult,
    snapshotResult: RoomSnapshotResult? = null,
    private var joinResult: JoinRoomResult,
    private val onCloseCallback: (RoomContextImpl) -> Unit
): CoroutineRunner(),NERoomContext {
    companion object{
        private const val TAG = "RoomContext"
        private const val INITIAL = "initial"
        private const val SEQUENCE_DISCONTINUE = "sequence_discontinue"
        private const val NETWORK_ERROR = "network_error"
        private const val LOGIN = "login"
        private const val TRIGGER_BY_NETWORK_ERROR = -1
        private const val TRIGGER_BY_IM_LOGIN = -2
    }

    private var maxPendingEventsSize = 10 // 允许缓存的最大消息数量
    private var maxReplayEventsSize  = 2000 // 消息重放的数量限制
    private val roomStartTime = SystemClock.elapsedRealtime()
    private var isRoomConnected by ObservableState(false)
    private var isIMConnected by ObservableState(IMKitClient.connectStatus)
    private var isRtcConnected by ObservableState(false)
    /**
     * Agent mode applies to SIP clients or whenever a user name was supplied in the join params.
     */
    private val isAgentMode = options.clientType == NEClientType.SIP || !params.userName.isNullOrEmpty()
    private val agentUser = authorizationProvider.provideAgentAccount(params)
    private var roomEndEvent: IntervalEvent? = null
    private lateinit var roomApiReporter: InRoomReporter
    private var rtcStatsHelper: RtcStatsHelper? = null
    private var closed = false
    private var rtcStartTime = 0L
    private var networkEventIndex = 0
    val localUserUuid = authorizationProvider.provideAccount()
    private var curSequence = 0
    private var latestSequence = 0
    private val pendingEvents = SparseArray<RoomEvent>()
    private var checkPendingEventsJob: Job? = null
    private val isFetchingSnapshot: AtomicBoolean = AtomicBoolean(false)
    private var lastFetchSnapshotTime = 0L
    private val fetchSnapshotCounts = HashMap<String, Int>()
    private var totalEventCounts = 0 // 总消息数量
    private var successfulPendingCounts = 0 // 成功处理的缓存消息数量
    private var successfulReplayCounts = 0 // 成功回放的消息数量
    private var discontinueEventCounts = 0 // 序列号断裂的消息数量
    var screenShareUserUuid = options.screenSharingUserId
    private var isChangingObserver = false

    /**
     * 获取房间服务器配置
     */
    override fun getServerConfig(): NEServerConfig {
        checkDestroyed()
        return serverConfig
    }

    /**
     * 获取登录用户
     */
    override fun getMyUuid(): String {
        checkDestroyed()
        // The provider is asked on every call, while localUserUuid keeps the account seen at
        // construction.
        return authorizationProvider.provideAccount()
    }

    /**
     * 获取房间信息
     */
    override fun getRoomInfo(): NERoomInfo {
        return getRoomData().roomInfo.copy()
    }

    /**
     * 获取房间信息（含房间的服务器信息）
     */
    override fun getRoomExtraInfo(): NERoomExtraInfo {
        return NERoomExtraInfo(
            templateResult.roomState,
            templateResult.type,
            templateResult.mediaInfo,
            templateResult.extraInfo
        )
    }

    /**
     * 获取房间类型
     */
    override fun getRoomType(): String {
        return templateResult.type
    }

    /**
     * 获取本地成员信息对象
     */
    override fun getLocalMember(): LocalRoomMemberImpl {
        checkDestroyed()
        return localMember
    }

    /**
     * 获取成员列表
     */
    override fun getAllMemberList(): List<NERoomMember> {
        checkDestroyed()
        // Ordered by join time, earliest first.
        return roomData.uid2members.values.sortedBy { member -> member.joinTime }
    }

    /**
     * 查询成员列表
     */
    override fun queryAllMemberList(callback: NECallback2<List<NERoomMember>>) {
        // Exceptions thrown while starting the coroutine are reported to the callback with code
        // -1.
        runCatching {
            launch(callback) {
                roomRepository.getMembers(params.roomUuid).let {
                    if (it.code != 0) {
                        callback.onError(it.code, it.msg)
                    } else {
                        roomData.updateUpstreamState(it.data?.list, false)
                        RoomLog.i(TAG, "query member. deduceMediaState at context")
                        roomData.deduceMediaState()
                        // The member count follows the server total, and becomes 0 when the
                        // response has no data.
                        roomData.roomInfo.memberCount = it.data?.total ?: 0
                        callback.onSuccess(roomData.uid2members.values.toList())
                    }
                }
            }
        }.onFailure {
            callback.onError(-1, it.message)
        }
    }

    /**
     * 获取成员信息
     */
    override fun getMember(userUuid: String): NERoomMember? {
        checkDestroyed()
        return roomData.uid2members[userUuid]
    }

    /**
     * 查询成员信息
     */
    override fun queryMember(userUuid: String, callback: NECallback2<NERoomMember?>) {
        runCatching {
            launch(callback) {
                // 先从本地缓存中获取
                roomData.uid2members[userUuid]?.let {
                    callback.onSuccess(it)
                    return@launch
                }
                // 从成员列表接口中获取
                roomRepository.getMembers(params.roomUuid).let {
                    if (it.code != 0) {
                        callback.onError(it.code, it.msg)
                    } else {
                        roomData.updateUpstreamState(it.data?.list, false)
                        RoomLog.i(TAG, "query member. deduceMediaState at context")
                        roomData.deduceMediaState()
                        roomData.roomInfo.memberCount = it.data?.total ?: 0
                        callback.onSuccess(roomData.uid2members[userUuid])
                    }
                }
            }
        }.onFailure {
            callback.onError(-1, it.message)
        }
    }


    private fun changeMyObserverRole(
        role: String,
        callback: NECallback<Unit>
    ) {
        RoomLog.api(TAG,"changeMyRole role = $role")
        val event = ApiEvent("changeMyObserverRole")
        launch(
            ApiEventCallback(
                roomApiReporter,
                event,
                callback
            )
        ){
            val joinParams = params.copy(role = role)
            // Only this role name takes the observer path through joinRoomAsObserver; every other
            // role rejoins through joinRoom, which also replaces joinResult.
            if (TextUtils.equals(role, "2E57BC78A5854B26AD3C")) {
                // The flag stays raised only while the observer join request is in flight.
                isChangingObserver = true
                val result = roomRepository.joinRoomAsObserver(joinParams,options)
                RoomLog.i(TAG,"changeMyRole joinRoomAsObserver code = ${result.code} msg = ${result.msg}")
                isChangingObserver = false
                if (result.code == 0) {
                    getRoomData().localMember.role = findRoleByName(role)
                    this@RoomContextImpl.getChatController().updateChatroomTags(RoomUtils.getChatroomTags(role), RoomUtils.chatroomNotifyTags, null)
                    // An observer does not keep its RTC channel, so the local member leaves it and
                    // listeners hear about it afterwards.
                    if (this@RoomContextImpl.getLocalMember().isInRtcChannel()) {
                        this@RoomContextImpl.getRtcController().leaveLocalRtcChannel()
                        notifyListenersDelay {
                            it.onMemberLeaveRtcChannel(listOf(this@RoomContextImpl.getLocalMember()))
                        }
                    }
                }
                NEResult<Unit>(result.code, result.requestId, result.msg)
            } else {
                val result = roomRepository.joinRoom(joinParams,options)
                RoomLog.i(TAG,"changeMyRole joinRoom code = ${result.code} msg = ${result.msg}")
                if (result.code == 0) {
                    // A zero code is taken to carry data; joinResult is swapped for the new join
                    // response so later reports use it.
                    joinResult = result.data!!
                    getRoomData().localMember.role = findRoleByName(role)
                    this@RoomContextImpl.getChatController().updateChatroomTags(RoomUtils.getChatroomTags(role), RoomUtils.chatroomNotifyTags, null)
                }
                NEResult<Unit>(result.code, result.requestId, result.msg)
            }
        }
    }

    /**
     * A null muteInfo still yields an object, with every field null.
     */
    private fun covertMuteInfoToMemberMuteInfo(muteInfo: MuteInfo?): MemberMuteInfo {
        return MemberMuteInfo(
            muteInfo?.mute,
            muteInfo?.expireTime,
            muteInfo?.duration,
            muteInfo?.operatorUserUuid,
            muteInfo?.modifyTime,
            muteInfo?.notifyExt
        )
    }

    private fun createMember(roomMember: RoomMember): RoomMemberImpl {
        return RoomMemberImpl(
            userUuid = roomMember.userUuid,
            rtcUid = roomMember.rtcUid,
            name = roomMember.userName,
            icon = roomMember.userIcon,
            role = findRoleByName(roomMember.role),
            isAudioOn = roomMember.streams.isAudioOn(),
            isVideoOn = roomMember.streams.isVideoOn(),
            isInRtcChannel = roomMember.properties.states?.isInRtcChannel() ?:false,
            isInChatroom = roomMember.properties.states?.isInChatroom() ?:false,
            isSubVideoOn = roomMember.streams.isSubVideoOn(),
            isSubAudioOn = roomMember.streams.isSubAudioOn(),
            isWhiteboardSharing = isMemberWhiteboardSharing(roomMember.userUuid),
            chatMuteInfo = covertMuteInfoToMemberMuteInfo(roomMember.properties.mute?.chat),
            audioMuteInfo = covertMuteInfoToMemberMuteInfo(roomMember.properties.mute?.audio),
            videoMuteInfo = covertMuteInfoToMemberMuteInfo(roomMember.properties.mute?.video),
            inWaitingRoom = roomMember.inWaitingRoom,
            extraProperties = roomMember.properties.extraProperties,
            clientType = NEClientType.fromValue(roomMember.clientType.uppercase(Locale.getDefault())),
            clientExt = roomMember.ext,
            isInSIPInviting = roomMember.isInSIPInviting(),
            isInAppInviting = roomMember.isInAppInviting(),
            inviteState = roomMember.inviteState
        )
    }

    /**
     * Built once and reused; roomDuration is measured at the first call, so a first call 5000 ms
     * after construction fixes it at 5000 for every later call.
     */
    private fun ensureRoomEndEvent(): IntervalEvent {
        if (roomEndEvent == null) {
            val event = IntervalEvent("RoomKit_room_end")
            event.addCommonParams(joinResult)
            event.addParam("roomDuration", SystemClock.elapsedRealtime() - roomStartTime)
            roomEndEvent = event
        }
        return roomEndEvent!!
    }

    private fun fetchSeatInfo() {
        RoomLog.i(TAG, "fetch seat info")
        // Only a successful, non-null result updates the seat list; errors fall through to the
        // callback's default handling.
        getSeatController().getSeatInfo(object : NECallback2<NESeatInfo>() {
            override fun onSuccess(data: NESeatInfo?) {
                super.onSuccess(data)
                if (data != null) {
                    getSeatController().handleSeatListItemChanged(data.seatItems)
                }
            }
        })
    }

    private fun addMembers(
        members: List<RoomMemberImpl>,
        notify: Boolean = true
    ) {
        // An empty batch returns before logging, whiteboard recompute or notification.
        if (members.isEmpty()) {
            return
        }
        RoomLog.i(TAG, "add members: ${members.joinToString { "${it.userUuid}:${it.rtcUid}" }}")
        val addedMembers = mutableListOf<RoomMemberImpl>()
        members.filter {
            // The local user already in the map is dropped from the batch entirely, so its object
            // is neither replaced nor updated here.
            !(it.userUuid == localUserUuid && roomData.uid2members.containsKey(localUserUuid))
        }.forEach { member ->
            val existingMember = roomData.uid2members[member.userUuid]
            if (null == existingMember) {
                member.addPropertyChangeListener(memberPropertyChangeListener)
                roomData.uid2members[member.userUuid] = member
                member.rtcUid?.let {
                    roomData.rtcId2members[it] = member
                }
                // An RTC join may arrive before the member is known; its rtcUid is then parked as
                // a string in pendingJoinedRtcIds and consumed here.
                member.isInRtcChannelOnClientSide = roomData.pendingJoinedRtcIds.remove("${member.rtcUid}")
                addedMembers.add(member)
            } else {
                // A known member is updated in place and still reported as joined, keeping the
                // same object that listeners already hold.
                updateMemberInfo(existingMember, member)
                addedMembers.add(existingMember)
            }
        }
        // Membership changed, so the whiteboard-sharing member is recomputed before anyone is
        // notified.
        roomData.updateWhiteboardSharingMember()
        if (notify) {
            // Members still being invited by SIP or in-app are kept in the map but not announced
            // as joined.
            val filtered = addedMembers.filter { !it.isInSIPInviting && !it.isInAppInviting }
            if (filtered.isNotEmpty()) {
                notifyListenersDelay {
                    it.onMemberJoinRoom(filtered)
                }
            }
        }
    }
}
