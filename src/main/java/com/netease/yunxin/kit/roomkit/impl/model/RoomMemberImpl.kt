/*
 * Keeps a room member's live state and turns each change into a typed event sent through
 * notifyPropertyChanged from the PropertyChangeRegistry base. Most mutable fields are delegated to
 * ObservableState, whose callback builds the event. Events that name who caused a change take the
 * operator from an OperatorRecord, using get on the new value. Being in the RTC channel is derived
 * from separate server-side and client-side flags, and audio-connected is derived from a member
 * property, so both are recomputed rather than set directly. Property diffs are stripped of
 * internal keys before being reported, and stateInfo updates fan out into app and SIP invitation
 * events.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.common.utils.removeWhen
import com.netease.yunxin.kit.roomkit.api.NEClientType
import com.netease.yunxin.kit.roomkit.impl.utils.MemberUtil
import com.netease.yunxin.kit.roomkit.impl.utils.ObservableState
import com.netease.yunxin.kit.roomkit.impl.utils.PropertyChangeRegistry
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteState

internal open class RoomMemberImpl(
    val userUuid: String,
    var rtcUid: String?,
    userName: String,
    override var avatar: String? = null,
    role: RoomRole,
    audioOn: Boolean = false,
    videoOn: Boolean = false,
    rtcOnServer: Boolean = false,
    inChatroom: Boolean = false,
    sharingScreen: Boolean = false,
    sharingSystemAudio: Boolean = false,
    sharingWhiteboard: Boolean = false,
    chatMute: MemberMuteInfo = MemberMuteInfo(),
    audioMute: MemberMuteInfo = MemberMuteInfo(),
    videoMute: MemberMuteInfo = MemberMuteInfo(),
    open val isInWaitingRoom: Boolean = false,
    propertyMap: Map<String, NERoomPropertyValue>? = null,
    override val clientType: NEClientType = NEClientType.UNKNOWN,
    ext: String?,
    override var nameOperator: String? = null,
    override var isInSIPInviting: Boolean = false,
    override var isInAppInviting: Boolean = false,
    override var inviteState: NERoomMemberInviteState = NERoomMemberInviteState.UNKNOWN,
) : PropertyChangeRegistry<MemberPropertyChangeEvent>(), RoomMemberStatesHolder {

  companion object {
    private const val TAG = "RoomMember"
  }

  override val uuid: String = userUuid

  /**
   * The rename event carries nameOperator as it is when name is set, so nameOperator has to be
   * assigned first.
   */
  override var name: String by ObservableState(userName) { old, new ->
    notifyPropertyChanged(UserNameChange(this, old, new, nameOperator))
  }
  override var role: RoomRole by ObservableState(role) { old, new ->
    notifyPropertyChanged(RoleChange(this, old, new))
  }
  /**
   * The callback reads audioStateOperatorRecord at the moment of the change, so the operator must
   * be recorded before isAudioOn is set.
   */
  override var isAudioOn: Boolean by ObservableState(audioOn) { old, new ->
    notifyPropertyChanged(AudioStateChange(this, old, new, audioStateOperatorRecord.get(new)))
  }
  override val audioStateOperatorRecord: OperatorRecord = OperatorRecord()

  override var isVideoOn: Boolean by ObservableState(videoOn) { old, new ->
    notifyPropertyChanged(VideoStateChange(this, old, new, videoStateOperatorRecord.get(new)))
  }

  override var ext: String? by ObservableState(ext) { old, new ->
    notifyPropertyChanged(MemberExtChange(this, old, new))
  }

  override val videoStateOperatorRecord: OperatorRecord = OperatorRecord()

  /**
   * Each change to either side recomputes isInRtcChannel as server AND client; e.g. server true
   * with client false gives false, and only once the client also turns true does isInRtcChannel
   * become true.
   */
  override var isInRtcChannelOnServerSide: Boolean by
      ObservableState(rtcOnServer) { old, new ->
        RoomLog.i(
            this.toShortString(), "member rtc channel state changed on server side: $old -> $new")
        updateIsInRtcChannelState()
      }
  /**
   * Starts false whatever the constructor says, so a new member counts as outside the RTC channel
   * until the client side is set true.
   */
  override var isInRtcChannelOnClientSide: Boolean by
      ObservableState(false) { old, new ->
        RoomLog.i(
            this.toShortString(), "member rtc channel state changed on client side: $old -> $new")
        updateIsInRtcChannelState()
      }
  override var isInRtcChannel: Boolean by
      ObservableState(false) { old, new ->
        notifyPropertyChanged(RtcInOutStateChange(this, old, new))
      }

  /**
   * Chat, audio and video mute follow one pattern: log, then notify with the old and new mute
   * flags plus the new info's duration, notifyExt and operatorUserUuid.
   */
  final override var chatMute: MemberMuteInfo by
      ObservableState(chatMute) { oldInfo, newInfo ->
        RoomLog.i("RoomMember", "chatMute: this:$this,$oldInfo -> $newInfo")
        notifyPropertyChanged(
            ChatBanStateChange(
                this,
                oldInfo?.mute,
                newInfo?.mute,
                newInfo?.duration,
                newInfo?.notifyExt,
                newInfo?.operatorUserUuid))
      }
  final override var audioMute: MemberMuteInfo by
      ObservableState(audioMute) { oldInfo, newInfo ->
        RoomLog.i("RoomMember", "audioMute: this:${this},$oldInfo -> $newInfo")
        notifyPropertyChanged(
            AudioBanStateChange(
                this,
                oldInfo?.mute,
                newInfo?.mute,
                newInfo?.duration,
                newInfo?.notifyExt,
                newInfo?.operatorUserUuid))
      }
  final override var videoMute: MemberMuteInfo by
      ObservableState(videoMute) { oldInfo, newInfo ->
        RoomLog.i("RoomMember", "videoMute: this:${this},$oldInfo -> $newInfo")
        notifyPropertyChanged(
            VideoBanStateChange(
                this,
                oldInfo?.mute,
                newInfo?.mute,
                newInfo?.duration,
                newInfo?.notifyExt,
                newInfo?.operatorUserUuid))
      }

  /**
   * Must stay below the three RTC declarations, because Kotlin initializes in declaration order
   * and this call reads both side flags; with the client side false it leaves isInRtcChannel
   * false.
   */
  init {
    updateIsInRtcChannelState()
  }

  override var isInChatroom: Boolean by
      ObservableState(inChatroom) { old, new ->
        notifyPropertyChanged(ChatroomInOutStateChange(this, old, new))
      }
  override var isSharingScreen: Boolean by
      ObservableState(sharingScreen) { old, new ->
        notifyPropertyChanged(
            ScreenShareStateChange(this, old, new, screenShareStateOperatorRecord.get(new)))
      }

  /**
   * System audio sharing takes its operator from the screen-share record, so both share one
   * OperatorRecord.
   */
  override var isSharingSystemAudio: Boolean by
      ObservableState(sharingSystemAudio) { old, new ->
        notifyPropertyChanged(
            SystemAudioShareStateChange(this, old, new, screenShareStateOperatorRecord.get(new)))
      }
  override val screenShareStateOperatorRecord: OperatorRecord = OperatorRecord()

  override var isSharingWhiteboard: Boolean by
      ObservableState(sharingWhiteboard) { old, new ->
        notifyPropertyChanged(
            WhiteboardShareStateChange(this, old, new, whiteboardShareStateOperatorRecord.get(new)))
      }

  override val whiteboardShareStateOperatorRecord: OperatorRecord = OperatorRecord()

  /**
   * A missing audioDisconnected property counts as "0", so the member is connected unless the
   * value is exactly "1"; e.g. "1" gives false, "0" or "true" gives true.
   */
  private fun computeAudioConnected(): Boolean {
    val disconnectedValue =
        this.propertyHolder.value["audioDisconnected"]?.value ?: "0"
    return disconnectedValue != "1"
  }

  private fun updateAudioStates() {
    this.isAudioConnected = computeAudioConnected()
  }

  private fun updateIsInRtcChannelState() {
    this.isInRtcChannel = isInRtcChannelOnServerSide && isInRtcChannelOnClientSide
  }

  // Internal-use member properties are hidden from change notifications
  override val propertyHolder =
      PropertyHolder(propertyMap) { old, new, diff ->
        this.updateAudioStates()
        // Audio-connected state is recomputed on every property callback before filtering, so a
        // change touching only internal keys can still update it while the emptied diff sends no
        // MemberPropertyChange.
        diff.added.removeWhen { it.key in PropertyKeys.internalUseMemberPropertyKeys }
        diff.removed.removeWhen { it.key in PropertyKeys.internalUseMemberPropertyKeys }
        diff.updated.removeWhen { it.key in PropertyKeys.internalUseMemberPropertyKeys }
        if (diff.hasChange) {
          notifyPropertyChanged(MemberPropertyChange(this, old, new, diff))
        }
      }
  /**
   * Declared after propertyHolder because its initial value reads the property map, which must
   * already be initialized.
   */
  override var isAudioConnected: Boolean
      by ObservableState(computeAudioConnected()) { old, new ->
        notifyPropertyChanged(AudioConnectedChange(this, old, new))
      }

  fun editor() = RoomMemberStatesEditor(this)

  fun toShortString() = "RoomMember($uuid, $name)"

  /**
   * Builds a new map of key to raw value from the holder on every read.
   */
  override val properties: Map<String, String>
    get() = propertyHolder.value.mapValues { it.value.value }

  /**
   * Banned flags, expiry times and temporary durations are all derived on each read from the
   * matching mute info through MemberUtil, so replacing chatMute, audioMute or videoMute changes
   * them at once.
   */
  override val isChatBanned: Boolean
    get() = MemberUtil.getBannedState(chatMute)

  override val isAudioBanned: Boolean
    get() = MemberUtil.getBannedState(audioMute)

  override val isVideoBanned: Boolean
    get() = MemberUtil.getBannedState(videoMute)

  override val chatBanExpireTime: Long
    get() = MemberUtil.getBannedExpireTime(chatMute)

  override val audioBanExpireTime: Long
    get() = MemberUtil.getBannedExpireTime(audioMute)

  override val videoBanExpireTime: Long
    get() = MemberUtil.getBannedExpireTime(videoMute)

  override val tempChatBannedDuration: Long
    get() = MemberUtil.getBannedDuration(chatMute)

  override val tempAudioBannedDuration: Long
    get() = MemberUtil.getBannedDuration(audioMute)

  override val tempVideoBannedDuration: Long
    get() = MemberUtil.getBannedDuration(videoMute)

  /**
   * For a non-null new info, copies its invite fields onto the member, then compares them with the
   * old info, using false and UNKNOWN when the old info is null. A change in inviteState fires
   * both events; e.g. null to app true, SIP false and a state other than UNKNOWN fires the app
   * event and the SIP event too. Setting null changes nothing.
   */
  override var stateInfo: MemberStateInfo? by ObservableState(null) { oldInfo, newInfo ->
    val oldInAppInviting = oldInfo?.isInAppInviting ?: false
    val oldSIPInviting = oldInfo?.isInSIPInviting ?: false
    val oldInviteState = oldInfo?.inviteState ?: NERoomMemberInviteState.UNKNOWN
    newInfo?.let {
      isInSIPInviting = it.isInSIPInviting
      isInAppInviting = it.isInAppInviting
      inviteState = it.inviteState
      if (oldInAppInviting != it.isInAppInviting || oldInviteState != it.inviteState) {
        notifyPropertyChanged(
            MemberAppInviteStateChange(
                this,
                Pair(oldInAppInviting, oldInviteState),
                Pair(it.isInAppInviting, it.inviteState),
                it.operator))
      }
      if (oldSIPInviting != it.isInSIPInviting || oldInviteState != it.inviteState) {
        notifyPropertyChanged(
            MemberSIPInviteStateChange(
                this,
                Pair(oldSIPInviting, oldInviteState),
                Pair(it.isInSIPInviting, it.inviteState),
                it.operator))
      }
    }
  }
}

/**
 * Turns one property-map entry into a holder with its key, raw value and time.
 */
internal fun Map.Entry<String, NERoomPropertyValue>.toPropertyHolder(): NERoomPropertyHolder {
    return NERoomPropertyHolder(key, value.value, value.time)
}
