/*
 * Kinds of friend verification event, mapped from integer codes 1 to 4. Any other code, including
 * 0 or a negative one, maps to None.
 */
package com.netease.yunxin.kit.corekit.im.model

enum class FriendVerifyType {
    None, DirectAdd, VerifyRequest, AgreeAdd, RejectAdd;

    companion object {
        fun getFromValue(value: Int): FriendVerifyType {
            return when (value) {
                1 -> DirectAdd
                2 -> VerifyRequest
                3 -> AgreeAdd
                4 -> RejectAdd
                else -> None
            }
        }
    }
}
