/*
 * Defines the string keys for room and member properties and marks a subset as reserved for
 * internal use. The reserved keys live in two fixed static sets that callers reach through the
 * INSTANCE getters.
 */
package com.netease.yunxin.kit.roomkit.impl.model;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class PropertyKeys {

  private PropertyKeys() {}

  public static final String ROOM_PROFILE = "roomProfile";

  public static final String MUTE = "mute";

  public static final String SIP = "sip";

  public static final String AUDIO_DISCONNECTED = "audioDisconnected";

  public static final String RTC = "rtc";

  public static final String RECORD = "record";

  public static final String CHATROOM = "chatRoom";

  public static final String LIVE = "live";

  public static final String LOCK = "lock";

  public static final String ANNOTATION = "annotation";

  public static final String ANNOTATION_STATE = "annotationState";

  public static final String WHITEBOARD = "whiteboard";

  public static final String WHITEBOARD_SHARING_UUID = "wbSharingUuid";

  public static final String BLACKLIST = "blacklist";

  public static final String WAITING_ROOM = "waitingRoom";

  public static final String SEAT = "roomSeat";

  public static final String SEAT_APPLY_MODE = "applyMode";

  public static final String SEAT_INVITE_MODE = "inviteMode";

  public static final String SEAT_COUNT = "seatCount";

  /** Member property keys reserved for internal use. */
  public final Set<String> getInternalUseMemberPropertyKeys() {
    return internalUseMemberPropertyKeys;
  }

  public final Set<String> getInternalUseRoomPropertyKeys() {
    return internalUseRoomPropertyKeys;
  }

  /**
   * The constructor is private, so this is the only instance, and it exists to expose the static
   * sets through the instance getters.
   */
  public static final PropertyKeys INSTANCE = new PropertyKeys();

  /**
   * Holds only AUDIO_DISCONNECTED; every other member key is outside this set.
   */
  static final Set<String> internalUseMemberPropertyKeys =
      SetsKt.setOf(AUDIO_DISCONNECTED);
  /**
   * Seven room keys are reserved; MUTE, RTC, RECORD, CHATROOM, LIVE, both annotation keys,
   * WHITEBOARD and the seat mode and count keys are not, so a new reserved room key must be listed
   * here as well as declared above.
   */
  static final Set<String> internalUseRoomPropertyKeys =
      SetsKt.setOf(
          new String[] {
            LOCK, WHITEBOARD_SHARING_UUID, SIP, SEAT, ROOM_PROFILE, WAITING_ROOM, BLACKLIST
          });
}
