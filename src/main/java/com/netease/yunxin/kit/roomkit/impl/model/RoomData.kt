/*
 * RoomData holds the live state of one room, seeded from a RoomProperties snapshot, and turns each
 * change of an observed field into a typed event passed to notifyPropertyChanged from the
 * inherited PropertyChangeRegistry. Callers change state through the RoomStatesHolder update
 * methods, which assign ObservableState-backed properties whose callbacks build the events. The
 * lock, blacklist and annotation flags are derived from the extra properties in propertyHolder and
 * are recomputed whenever it reports a change. Members are indexed twice, by user uuid and by RTC
 * id as a string. The whiteboard, annotation and cloud-record operator fields return their stored
 * value once and then reset it to null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.common.utils.removeWhen
import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveInfo
import com.netease.yunxin.kit.roomkit.impl.utils.ObservableState
import com.netease.yunxin.kit.roomkit.impl.utils.PropertyChangeRegistry
import kotlin.properties.Delegates

/**
 * The roomProperties argument is only read while fields are initialized and is not kept, so later
 * changes to that object do not reach this instance.
 */
internal class RoomData(
    val roomArchiveId: String?,
    val roomUuid: String,
    roomName: String,
    roomMaxMembers: Int,
    var password: String?,
    var rtcCid: String?,
    remainingSeconds: Long,
    var eventBuffMillis: Long,
    roomProperties: RoomProperties,
    roomExt: String?,
) : PropertyChangeRegistry<RoomInfoChangeEvent>(), RoomStatesHolder {

    override fun toString(): String {
        // This reads only the backing field of whiteboardStateOperator, so the pending operator
        // is left in place.
        return "RoomData(roomUuid='$roomUuid', password=$password, rtcCid=$rtcCid, eventBuffMillis=$eventBuffMillis, " +
            "cloudRecordId=$cloudRecordId, roomName='$roomName', roomExt=$roomExt, " +
            "remainingSeconds=$remainingSeconds, sip=$sip, roomProfile=$roomProfileState, " +
            "localMember=$localMember, uid2members=$uid2members, rtcId2members=$rtcId2members, " +
            "pendingJoinedRtcIds=$pendingJoinedRtcIds, " +
            "whiteboardSharingUuid=$whiteboardSharingUuid, whiteboardSharingMember=$whiteboardSharingMember, " +
            "_whiteboardStateOperator=$_whiteboardStateOperator, whiteboardStateOperator=$_whiteboardStateOperator, " +
            "roomChatMute=$roomChatMute," +
            "roomAudioMute=$roomAudioMute," +
            "roomVideoMute=$roomVideoMute" +
            " liveState=$liveState, propertyHolder=$propertyHolder, isLocked=$isLocked)"
    }

    /**
     * Starts as null when the snapshot carries no record section.
     */
    var cloudRecordId: String? by ObservableState(roomProperties.record?.recordId) { old, new ->
        notifyPropertyChanged(RoomCloudRecordChange(this, old, new))
    }

    private var _cloudRecordStateOperator: String? = null

    var roomName: String by ObservableState(roomName) { old, new ->
        notifyPropertyChanged(RoomNameChange(this, old, new))
    }

    var roomMaxMembers: Int by ObservableState(roomMaxMembers) { old, new ->
        notifyPropertyChanged(RoomMaxMembersChange(this, old, new))
    }
    var roomExt: String? by ObservableState(roomExt) { old, new ->
        notifyPropertyChanged(RoomExtChange(this, old, new))
    }

    var remainingSeconds: Long by ObservableState(remainingSeconds) { old, new ->
        notifyPropertyChanged(RoomRemainingSecondsRenew(this, old, new))
    }

    /**
     * Always returns a RoomMuteInfo object; when muteDetail is null, mute, operator and time are
     * null but notifyExt is still passed through.
     */
    private fun convertMuteDetailToRoomMuteInfo(muteDetail: MuteDetail?, notifyExt: String?): RoomMuteInfo {
        return RoomMuteInfo(
            muteDetail?.mute,
            muteDetail?.operatorUserUuid,
            muteDetail?.modifyTime,
            notifyExt,
        )
    }

    /**
     * All three mute states share the single notifyExt of the mute section.
     */
    var roomChatMute: RoomMuteInfo? by ObservableState(
        convertMuteDetailToRoomMuteInfo(roomProperties.mute?.chat, roomProperties.mute?.notifyExt),
    ) { old, new ->
        notifyPropertyChanged(RoomChatBanStateChange(this, old, new))
    }

    var roomAudioMute: RoomMuteInfo? by ObservableState(
        convertMuteDetailToRoomMuteInfo(roomProperties.mute?.audio, roomProperties.mute?.notifyExt),
    ) { old, new ->
        notifyPropertyChanged(RoomAudioBanStateChange(this, old, new))
    }

    var roomVideoMute: RoomMuteInfo? by ObservableState(
        convertMuteDetailToRoomMuteInfo(roomProperties.mute?.video, roomProperties.mute?.notifyExt),
    ) { old, new ->
        notifyPropertyChanged(RoomVideoBanStateChange(this, old, new))
    }

    /**
     * These plain fields have no delegate, so assigning them raises no event.
     */
    var seatState: RoomSeatProperty? = roomProperties.roomSeat

    var sip: SipCidProperty? = roomProperties.sip

    var roomProfileState: RoomProfileProperty? = roomProperties.roomProfile

    /**
     * Reading localMember before it is first assigned throws IllegalStateException.
     */
    var localMember: LocalRoomMemberImpl by Delegates.notNull()

    val uid2members = LinkedHashMap<String, RoomMemberImpl>()

    /**
     * Keys are RTC ids as strings, so getMember(Long) and hasMember(Long) look up 1234L as "1234".
     */
    val rtcId2members = LinkedHashMap<String, RoomMemberImpl>()

    val pendingJoinedRtcIds = hashSetOf<String>()

    var whiteboardChannelName = roomProperties.whiteboard?.channelName

    var annotationChannelName = roomProperties.annotation?.channelName

    /**
     * Setting this uuid raises no event; the observed member is resolved from it only by
     * updateWhiteboardSharingMember.
     */
    var whiteboardSharingUuid: String? = null

    private var whiteboardSharingMember: RoomMemberImpl? by ObservableState(null) { old, new ->
        notifyPropertyChanged(RoomWhiteboardStateChange(this, old, new))
    }

    private var _whiteboardStateOperator: String? = null
    var whiteboardStateOperator: String?
        get() {
            // apply returns its receiver, which is the value read before the block runs, so the
            // getter yields the stored operator and leaves null behind; a second read returns
            // null.
            return _whiteboardStateOperator.apply { _whiteboardStateOperator = null }
        }
        set(value) {
            this._whiteboardStateOperator = value
        }

    private var _annotationStateOperator: String? = null
    var annotationStateOperator: String?
        get() {
            return _annotationStateOperator.apply { _annotationStateOperator = null }
        }
        set(value) {
            this._annotationStateOperator = value
        }

    override var liveState: RoomLiveInfo? by ObservableState(roomProperties.live) { old, new ->
        notifyPropertyChanged(RoomLiveStateChange(this, old, new))
    }

    var chatroomState: ChatroomProperty? = roomProperties.chatroom

    /**
     * Falls back to WaitingRoomProperty(false) when the snapshot has no waiting-room section, so
     * this state is never null.
     */
    override var waitingRoomState: WaitingRoomProperty by
        ObservableState(roomProperties.waitingRoom ?: WaitingRoomProperty(false)) { old, new ->
            notifyPropertyChanged(RoomWaitingRoomStateChange(this, old, new))
        }

    /**
     * updateStates runs first, so lock, blacklist and annotation events are raised before the
     * RoomPropertyChange for the same update.
     */
    override val propertyHolder = PropertyHolder(roomProperties.extraProperties) { old, new, diff ->
        this.updateStates()
        diff.run {
            // 过滤掉内部使用的房间属性
            added.removeWhen { PropertyKeys.internalUseRoomPropertyKeys.contains(it.key) }
            removed.removeWhen { PropertyKeys.internalUseRoomPropertyKeys.contains(it.key) }
            updated.removeWhen { PropertyKeys.internalUseRoomPropertyKeys.contains(it.key) }
        }
        // If every added, removed or updated entry was an internal key, nothing is left and no
        // RoomPropertyChange is sent.
        if (diff.hasChange) {
            notifyPropertyChanged(RoomPropertyChange(this, old, new, diff))
        }
    }

    /**
     * Initializers run in declaration order, so these derived flags must stay below
     * propertyHolder; the compute methods read propertyHolder, which would not yet be set if they
     * were moved above it.
     */
    var isLocked: Boolean by ObservableState(this.computeLockState()) { old, new ->
        notifyPropertyChanged(RoomLockStateChange(this, old, new))
    }

    var isRoomBlacklistEnabled: Boolean by ObservableState(this.computeBlacklistState()) { old, new ->
        notifyPropertyChanged(RoomBlacklistStateChange(this, old, new))
    }

    /**
     * The callback reads annotationStateOperator, which consumes the stored operator at the moment
     * the event is built.
     */
    var isAnnotationEnabled: Boolean by ObservableState(this.computeAnnotationState()) { old, new ->
        notifyPropertyChanged(RoomAnnotationStateChange(this, old, new, this.annotationStateOperator))
    }

    /**
     * Runs after every field initializer, once propertyHolder and the derived flags all exist.
     */
    init {
        this.updateStates()
    }

    private fun updateStates() {
        isLocked = computeLockState()
        isRoomBlacklistEnabled = computeBlacklistState()
        isAnnotationEnabled = computeAnnotationState()
    }

    fun editor(): RoomDataEditor {
        return RoomDataEditor(this)
    }

    fun getMember(uuid: String): RoomMemberImpl? {
        return uid2members[uuid]
    }

    fun getMember(rtcId: Long): RoomMemberImpl? {
        return rtcId2members[rtcId.toString()]
    }

    fun hasMember(uuid: String): Boolean {
        return uid2members.contains(uuid)
    }

    fun hasMember(rtcId: Long): Boolean {
        return rtcId2members.contains(rtcId.toString())
    }

    private fun computeLockState(): Boolean {
        // Locked only when the value is exactly "1"; a missing key or any other value means
        // unlocked.
        return propertyHolder.value["lock"]?.value == "1"
    }

    private fun computeBlacklistState(): Boolean {
        // The blacklist counts as enabled when the value is "1" or the key is absent; "0" or any
        // other value disables it.
        return propertyHolder.value["blacklist"]?.value == "1" || propertyHolder.value["blacklist"] == null
    }

    private fun computeAnnotationState(): Boolean {
        return propertyHolder.value["annotationState"]?.value == "1"
    }

    /**
     * 房间状态更新
     */
    override fun updateAnnotationInfo(isEnabled: Boolean, operatorUuid: String?) {
        // The operator is stored before the flag changes, so the event built in the
        // isAnnotationEnabled callback can pick it up.
        this.annotationStateOperator = operatorUuid
        this.isAnnotationEnabled = isEnabled
    }

    override fun updateRecordId(cloudRecordId: String?, operatorUuid: String?) {
        // cloudRecordId is assigned first, so its RoomCloudRecordChange is built before the
        // operator is stored; the operator then remains until cloudRecordStateOperator is next
        // read.
        this.cloudRecordId = cloudRecordId
        this.cloudRecordStateOperator = operatorUuid
    }

    var cloudRecordStateOperator: String?
        get() {
            // Same read-once behaviour as the whiteboard operator getter.
            return _cloudRecordStateOperator.apply { _cloudRecordStateOperator = null }
        }
        set(value) {
            this._cloudRecordStateOperator = value
        }

    /**
     * With isPatch, only details flagged as modified replace the current state. Otherwise all
     * three are replaced, and a null mute yields RoomMuteInfo objects whose fields are all null.
     */
    override fun updateRoomBanState(mute: MuteProperty?, isPatch: Boolean) {
        if (isPatch) {
            // chat
            if (mute?.chat != null && mute.chat!!.modified == true) {
                roomChatMute = convertMuteDetailToRoomMuteInfo(mute.chat, mute.notifyExt)
            }
            // audio
            if (mute?.audio != null && mute.audio!!.modified == true) {
                roomAudioMute = convertMuteDetailToRoomMuteInfo(mute.audio, mute.notifyExt)
            }
            // video
            if (mute?.video != null && mute.video!!.modified == true) {
                roomVideoMute = convertMuteDetailToRoomMuteInfo(mute.video, mute.notifyExt)
            }
        } else {
            roomChatMute = convertMuteDetailToRoomMuteInfo(mute?.chat, mute?.notifyExt)
            roomAudioMute = convertMuteDetailToRoomMuteInfo(mute?.audio, mute?.notifyExt)
            roomVideoMute = convertMuteDetailToRoomMuteInfo(mute?.video, mute?.notifyExt)
        }
    }

    override fun updateRoomExt(roomExt: String?) {
        this.roomExt = roomExt
    }

    override fun updateRoomMaxMembers(roomMaxMembers: Int) {
        this.roomMaxMembers = roomMaxMembers
    }

    override fun updateRoomName(roomName: String) {
        this.roomName = roomName
    }

    override fun updateWhiteboardSharingInfo(uuid: String?, operatorUuid: String?) {
        // Neither assignment raises an event; RoomWhiteboardStateChange fires only when
        // updateWhiteboardSharingMember is called afterwards.
        this.whiteboardSharingUuid = uuid
        this.whiteboardStateOperator = operatorUuid
    }

    override fun updateWhiteboardSharingMember() {
        // A null uuid, or a uuid not yet present in uid2members, sets the sharing member to null.
        this.whiteboardSharingMember = this.whiteboardSharingUuid?.let { uid2members[it] }
    }
}
