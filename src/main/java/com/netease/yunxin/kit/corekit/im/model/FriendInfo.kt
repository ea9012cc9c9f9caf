/*
 * Holds a friend's account, alias, extension data and optional user profile, built either from raw
 * fields or from an SDK Friend. Equality and hashing look only at the account. The display getters
 * fall back to the account when the alias or profile name is empty.
 */
package com.netease.yunxin.kit.corekit.im.model

import android.text.TextUtils
import com.netease.nimlib.sdk.friend.model.Friend
import java.util.Objects

open class FriendInfo {
    var account: String
    var alias: String?
    var extension: MutableMap<String, Any>? = null
    var serverExtension: String? = null
    var userInfo: UserInfo? = null
    var ext: String?

    constructor(account: String, alias: String?, ext: String?) {
        this.account = account
        this.alias = alias
        this.ext = ext
    }

    constructor(friend: Friend) {
        account = friend.account
        alias = friend.alias
        extension = friend.extension
        serverExtension = friend.serverExtension
        // A Friend-based instance always gets an empty ext here, not a value read from the Friend.
        ext = ""
    }

    override fun hashCode(): Int {
        return Objects.hash(account)
    }

    override fun equals(obj: Any?): Boolean {
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        if (obj === this) {
            return true
        }
        val that = obj as FriendInfo
        return TextUtils.equals(account, that.account)
    }

    val name: String
        get() {
            // The order is a non-empty alias, then a non-empty profile name, then the account;
            // with an empty alias and no profile, this yields the account.
            if (!TextUtils.isEmpty(alias)) {
                return alias!!
            }
            if (userInfo != null && !TextUtils.isEmpty(userInfo!!.name)) {
                return userInfo!!.name
            }
            return account
        }
    val avatar: String?
        get() = if (userInfo != null) {
            userInfo!!.avatar
        } else null
    /**
     * Unlike name, the alias is ignored here, so an aliased friend still gets its label from the
     * profile name or the account.
     */
    val avatarName: String
        get() = if (userInfo != null && !TextUtils.isEmpty(userInfo!!.name)) {
            userInfo!!.name
        } else account
}
