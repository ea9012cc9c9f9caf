/*
 * Serializable record of a friend event: the account, the verify type, the message and extra text.
 */
package com.netease.yunxin.kit.corekit.im.model

import java.io.Serializable

class FriendNotify(
        var account: String,
        var type: FriendVerifyType,
        var msg: String?,
        var ext: String?) : Serializable
