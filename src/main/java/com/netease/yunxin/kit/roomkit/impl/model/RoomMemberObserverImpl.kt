/*
 * Observer member with no RTC uid, an empty ext, unknown client type and a fixed role name;
 * everything else takes RoomMemberImpl defaults.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NEClientType

internal open class RoomMemberObserverImpl(userUuid: String, userName: String) :
    RoomMemberImpl(
        userUuid,
        null,
        userName,
        role = RoomRole("2E57BC78A5854B26AD3C"),
        clientType = NEClientType.UNKNOWN,
        ext = "",
    )
