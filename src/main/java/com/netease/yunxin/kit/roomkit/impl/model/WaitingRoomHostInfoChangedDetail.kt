/*
 * Payload that lists the waiting-room hosts; the JSON key "hosts" fills managers.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal class WaitingRoomHostInfoChangedDetail(@SerializedName("hosts") val managers: List<WaitingRoomManager>)
