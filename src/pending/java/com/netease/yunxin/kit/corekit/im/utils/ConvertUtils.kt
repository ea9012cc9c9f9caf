/*
 * Translates NIM SDK models and enum codes into the kit's own model types. Each scalar converter
 * falls back to a default for input it doesn't recognise. `covertToSystemMessageInfo` builds on
 * the status and type converters, and for friend requests on `convertToFriendVerify`, to fill its
 * result.
 */
package com.netease.yunxin.kit.corekit.im.utils

import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.friend.constant.VerifyType
import com.netease.nimlib.sdk.friend.model.AddFriendNotify
import com.netease.nimlib.sdk.friend.model.Friend
import com.netease.nimlib.sdk.msg.model.SystemMessage
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.netease.yunxin.kit.corekit.im.model.FriendInfo
import com.netease.yunxin.kit.corekit.im.model.FriendNotify
import com.netease.yunxin.kit.corekit.im.model.FriendVerifyType
import com.netease.yunxin.kit.corekit.im.model.SystemMessageInfo
import com.netease.yunxin.kit.corekit.im.model.SystemMessageInfoStatus
import com.netease.yunxin.kit.corekit.im.model.SystemMessageInfoType
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import com.netease.yunxin.kit.corekit.im.provider.SyncStatus

object ConvertUtils {
    fun convertToUserInfo(nimUserInfo: NimUserInfo): UserInfo = with(nimUserInfo) {
        UserInfo(
            account,
            name,
            avatar
        ).also {
            it.email = email
            it.signature = signature
            it.mobile = mobile
            it.birthday = birthday
            it.genderEnum = genderEnum
            it.extension = extension
            // Copying the extension map is best effort. Any exception from `setExtensionMap` is
            // swallowed, so the UserInfo is still returned, with the raw extension string already
            // set above.
            try {
                it.setExtensionMap(extensionMap)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Only DirectAdd maps to DIRECT_ADD. AgreeAdd and every other verify type become
     * VERIFY_REQUEST, so no other VerifyType can come out of this method.
     */
    fun convertToVerifyType(type: FriendVerifyType): VerifyType {
        return when (type) {
            FriendVerifyType.DirectAdd -> {
                VerifyType.DIRECT_ADD
            }
            FriendVerifyType.AgreeAdd -> {
                VerifyType.VERIFY_REQUEST
            }
            else -> {
                VerifyType.VERIFY_REQUEST
            }
        }
    }

    /**
     * Unrecognised login sync states fall back to NoBegin, the same result as NO_BEGIN itself.
     */
    fun convertToSyncStatus(status: LoginSyncStatus) =
        when (status) {
            LoginSyncStatus.NO_BEGIN -> SyncStatus.NoBegin
            LoginSyncStatus.BEGIN_SYNC -> SyncStatus.BeginSync
            LoginSyncStatus.SYNC_COMPLETED -> SyncStatus.Complete
            else -> SyncStatus.NoBegin
        }

    /**
     * Maps the integer status codes 0 to 4 to kit statuses. Any other value, for example 7 or -1,
     * yields Init, the same as 0.
     */
    fun convertToSystemMessageStatus(i: Int): SystemMessageInfoStatus {
        return when (i) {
            0 -> SystemMessageInfoStatus.Init
            1 -> SystemMessageInfoStatus.Passed
            2 -> SystemMessageInfoStatus.Declined
            3 -> SystemMessageInfoStatus.Ignored
            4 -> SystemMessageInfoStatus.Expired
            else -> SystemMessageInfoStatus.Init
        }
    }

    /**
     * Code 4 has no branch, so it and any other unlisted value come out as Undefined, just as -1
     * does. 5 maps to AddFriend.
     */
    fun convertToSystemMessageType(value: Int): SystemMessageInfoType {
        return when (value) {
            -1 -> SystemMessageInfoType.Undefined
            0 -> SystemMessageInfoType.ApplyJoinTeam
            1 -> SystemMessageInfoType.RejectTeamApply
            2 -> SystemMessageInfoType.TeamInvite
            3 -> SystemMessageInfoType.DeclineTeamInvite
            5 -> SystemMessageInfoType.AddFriend
            else -> SystemMessageInfoType.Undefined
        }
    }

    fun covertToSystemMessageInfo(msg: SystemMessage): SystemMessageInfo =
        with(msg) {
            SystemMessageInfo(messageId).also {
                it.fromAccount = fromAccount
                it.targetId = targetId
                it.time = time
                it.content = content
                it.customInfo = customInfo
                it.unread = isUnread
                it.infoStatus = convertToSystemMessageStatus(status.value)
                it.infoType = convertToSystemMessageType(type.value)
                // The attachment is copied unchanged only for the four team types. It is rewritten
                // as a FriendNotify for AddFriend and not copied for Undefined.
                when (it.infoType) {
                    SystemMessageInfoType.ApplyJoinTeam,
                    SystemMessageInfoType.RejectTeamApply,
                    SystemMessageInfoType.TeamInvite,
                    SystemMessageInfoType.DeclineTeamInvite -> {
                        if (msg.attachObject != null) {
                            it.attachObject = msg.attachObject
                        }
                    }
                    SystemMessageInfoType.AddFriend -> {
                        if (msg.attachObject != null) {
                            // Precondition: an AddFriend message's attachment must be an
                            // AddFriendNotify, or this cast throws ClassCastException.
                            it.attachObject = convertToFriendVerify(msg.attachObject as AddFriendNotify)
                        }
                    }
                    else -> {
                        // IGNORE
                    }
                }
            }
        }

    fun convertToFriendInfo(friend: Friend): FriendInfo =
        with(friend) {
            // Both the constructor argument and the later assignment use `serverExtension`. The
            // local extension is copied only by assignment.
            FriendInfo(account, alias, serverExtension).also {
                it.extension = extension
                it.serverExtension = serverExtension
            }
        }

    fun convertToFriendVerify(addFriendNotify: AddFriendNotify) =
        with(addFriendNotify) {
            FriendNotify(
                account,
                FriendVerifyType.getFromValue(addFriendNotify.event.value),
                msg,
                serverExt
            )
        }
}
