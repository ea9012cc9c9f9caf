/*
 * Defines shared string constants, one of them a comma separator, for other code to reference.
 */
package com.netease.yunxin.kit.corekit.im.utils

object IMKitConstant {

    const val TEAM_GROUP_TAG = "im_ui_kit_group"

    const val TEAM_EXTENSION_SPLIT_TAG = ","

    const val TEAM_GROUP_TAG_KEY = "im_ui_kit_team_type"
}
