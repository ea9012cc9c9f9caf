/*
 * Models the local user as a room member and forwards every constructor argument to RoomMember
 * without adding members of its own.
 */
package com.netease.yunxin.kit.roomkit.impl.model

/**
 * The positional order differs from this constructor, as clientType is passed to RoomMember after
 * streams rather than before properties.
 */
internal class LocalMember(
    userName: String,
    userUuid: String,
    userIcon: String?,
    role: String,
    clientType: String,
    properties: MemberProperties,
    streams: StreamsInfo,
    nickname: String?,
    avatar: String?,
    tag: String?,
    remark: String?,
    wbAuth: WhiteBoardAuth?,
    annotationAuth: WhiteBoardAuth?,
    enabled: Boolean,
    level: Int?,
    priority: Int?,
    rank: Int?
) : RoomMember(
    userName,
    userUuid,
    userIcon,
    role,
    properties,
    streams,
    clientType,
    nickname,
    avatar,
    tag,
    remark,
    wbAuth,
    annotationAuth,
    enabled,
    level,
    priority,
    rank
)
