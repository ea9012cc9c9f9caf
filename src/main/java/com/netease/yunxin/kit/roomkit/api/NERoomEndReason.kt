/*
 * Lists the reasons a room session can end, from leaving to backend closing.
 */
package com.netease.yunxin.kit.roomkit.api

enum class NERoomEndReason {
  LEAVE_BY_SELF,
  SYNC_DATA_ERROR,
  KICK_OUT,
  KICK_BY_SELF,
  CLOSE_BY_MEMBER,
  END_OF_LIFE,
  ALL_MEMBERS_OUT,
  CLOSE_BY_BACKEND,
  LOGIN_STATE_ERROR,
  END_OF_RTC,
  UNKNOWN,
}
