/*
 * Wraps small SDK helpers: a main-process check and a test for whether a team counts as a group.
 */
package com.netease.yunxin.kit.corekit.im2.utils

import android.content.Context
import com.netease.nimlib.sdk.util.NIMUtil
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam

object IMKitUtils {
  // is main process
  @JvmStatic
  fun isMainProcess(context: Context): Boolean {
    return NIMUtil.isMainProcess(context)
  }

  //is group team
  @JvmStatic
  fun isTeamGroup(teamInfo: V2NIMTeam): Boolean {
    // A null server extension fails the first test, which leaves only the invalid-type check.
    return teamInfo.serverExtension?.contains("im_ui_kit_group") == true ||
        teamInfo.teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_INVALID
  }
}
