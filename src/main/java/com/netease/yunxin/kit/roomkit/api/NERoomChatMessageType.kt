/*
 * Lists the five kinds of room chat message.
 */
package com.netease.yunxin.kit.roomkit.api

enum class NERoomChatMessageType {
  TEXT,
  IMAGE,
  FILE,
  NOTIFICATION,
  CUSTOM,
}
