/*
 * Pairs a member's uuid with that member's volume level.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NEMemberVolumeInfo(val userUuid: String, val volume: Int)
