package com.netease.yunxin.kit.roomkit.api.model

import com.netease.yunxin.kit.roomkit.api.NERoomMember

/**
 * 房间用户对象
 */
data class NERoomUser(

    /**
     * 用户Id，和[NERoomContext.myUserUuid]一致
     */
    var user: String,

    /**
     * 用户名称
     */
    var userName: String?,

    /**
     * 用户头像
     */
    var icon: String?,

    /**
     * 对应的房间成员
     */
    var roomMember: NERoomMember?
)
