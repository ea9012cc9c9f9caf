/*
 * Lists the four orders or filters for querying chatroom members.
 */
package com.netease.yunxin.kit.roomkit.api

enum class NEChatroomMemberQueryType {
  NORMAL,
  ONLINE_NORMAL,
  GUEST_DESC,
  GUEST_ASC,
}
