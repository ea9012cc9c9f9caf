/*
 * Reads a member's ban state from mute info, and reports duration and expiry as 0 whenever the
 * member is not currently banned.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

import com.netease.yunxin.kit.roomkit.impl.model.MemberMuteInfo

internal object MemberUtil {

  internal const val TAG = "MemberUtil"

  fun getBannedState(info: MemberMuteInfo?): Boolean {
    // A non-null expireTime overrides the mute flag, and null info gives false.
    return info?.expireTime?.let { it > System.currentTimeMillis() } ?: (info?.mute ?: false)
  }

  fun getBannedDuration(info: MemberMuteInfo?): Long {
    return if (getBannedState(info)) info?.duration ?: 0L else 0L
  }

  fun getBannedExpireTime(info: MemberMuteInfo?): Long {
    return if (getBannedState(info)) info?.expireTime ?: 0L else 0L
  }
}
