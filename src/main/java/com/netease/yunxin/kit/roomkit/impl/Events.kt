/*
 * String keys for reporting: event ids prefixed with RoomKit_, names of substeps within those
 * events, and the parameter keys and values attached to them.
 */
package com.netease.yunxin.kit.roomkit.impl

internal object Events {
  /**
   * Builds an id in the same form as the constants below; for example, eventId("leave_room") gives
   * "RoomKit_leave_room".
   */
  fun eventId(name: String): String {
    return "RoomKit_$name"
  }

  // Event Types
  const val INITIALIZE = "RoomKit_initialize"
  /**
   * Each id equals eventId applied to its lower-case name; for example, eventId("login") gives
   * LOGIN, so the two forms must stay in step.
   */
  const val LOGIN = "RoomKit_login"
  const val CREATE_ROOM = "RoomKit_create_room"
  const val JOIN_ROOM = "RoomKit_join_room"
  const val JOIN_RTC = "RoomKit_join_rtc"
  const val MUTE_AV = "RoomKit_mute_av"
  const val AV_STATE_CHANGED = "RoomKit_av_state_changed"
  const val ROOM_END = "RoomKit_room_end"

  // Substeps
  const val LOGIN_STEP_FETCH_ACCOUNT_INFO = "account_info"
  /**
   * Substep names carry no prefix; the constant name's first part tells which event they belong
   * to: LOGIN, JOIN_RTC, ROOM_END or MUTE_AV.
   */
  const val LOGIN_STEP_IM_LOGIN = "im_login"
  const val JOIN_RTC_STEP_FETCH_TOKEN = "fetch_token"
  const val JOIN_RTC_STEP_JOIN_CHANNEL = "join_channel"
  const val ROOM_END_STEP_SERVER_END = "server_end"
  const val ROOM_END_STEP_SERVER_LEAVE = "server_leave"
  const val ROOM_END_STEP_CLEANUP = "cleanup"
  const val MUTE_AV_STEP_SERVER_MUTE = "server_mute"
  const val MUTE_AV_STEP_RTC_MUTE = "rtc_mute"

  // Common Parameters
  const val PARAMS = "params"

  /**
   * Keys shared across events start here; the constants below are keys unless noted as values.
   */
  const val PARAMS_TYPE = "type"

  const val PARAMS_USER_UUID = "userUuid"
  const val PARAMS_USER_UUIDS = "userUuids"
  const val PARAMS_ROOM_UUID = "roomUuid"
  const val PARAMS_REASON = "reason"
  const val PARAMS_ROLE = "role"

  // Extended Parameters
  const val PARAMS_RTC_CHANNEL_ID = "channelId"
  const val PARAMS_RTC_CHANNEL_NAME = "cname"

  const val PARAMS_RTC_UID = "rtcUid"

  const val PARAMS_ACCOUNT = "account"
  const val PARAMS_DYNAMIC_TOKEN = "dynamicToken"
  const val PARAMS_STATIC_TOKEN = "staticToken"
  const val PARAMS_IM_AUTH_TYPE = "imAuthType"

  /**
   * These are values rather than keys, naming the login type: by IM, by dynamic token or by static
   * token.
   */
  const val LOGIN_TYPE_BY_IM = "IM"
  const val LOGIN_TYPE_DYNAMIC_TOKEN = "dynamic_token"
  const val LOGIN_TYPE_STATIC_TOKEN = "static_token"

  const val PARAMS_OPTIONS = "options"

  // Create Room Parameters
  const val PARAMS_ROOM_TEMPLATE_ID = "templateId"
  const val PARAMS_ROOM_DURATION = "roomDuration"

  // Join Room Parameters
  const val PARAMS_LIMIT = "limit"
  const val PARAMS_MESSAGE_UUID = "messageUuid"
  const val PARAMS_ROOM_ARCHIVE_ID = "roomArchiveId"

  // MuteMyAudio / MuteMyVideo Parameters
  const val PARAMS_MUTE = "mute"

  // Audio Volume Indication Parameters
  const val PARAMS_INTERVAL = "interval"
  const val PARAMS_ENABLEVAD = "enableVad"

  // Media Publish Parameters
  const val PARAMS_ENABLE_MEDIA_PUB = "enableMediaPub"

  // Audio/Video State Changed Parameters
  const val PARAMS_ENABLE = "enable"
  const val PARAMS_STREAM_TYPE = "streamType"
  /**
   * These are values for the stream type key, telling audio from video.
   */
  const val AV_TYPE_AUDIO = "audio"
  const val AV_TYPE_VIDEO = "video"

  // Audio Effect Related Parameters
  const val PARAMS_EFFECT_ID = "effectId"
  const val PARAMS_IMAGE_PATH = "imagePath"
  const val PARAMS_FILE_PATH = "filePath"
  const val PARAMS_VOLUME = "volume"
}
