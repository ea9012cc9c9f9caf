package com.netease.yunxin.kit.roomkit.api.service

import com.netease.yunxin.kit.roomkit.api.NERoomProfile

/**
 * 创建房间参数类
 *
 * @param roomUuid 房间Id,由创建者申请，用来提供给本地用户加入房间使用.
 * @param roomName 房间名称，由用户自定义
 * @param maxMembers 房间最大成员数
 * @param templateId 房间预设
 * @param password 房间密码
 * @param seatInitParams 初始化坐席参数
 * @param initialProperties 初始化自定义属性
 * @param roomProfile 房间模板，默认 [NERoomProfile.COMMUNICATION]
 * @param roomExt 扩展字段
 */
data class NECreateRoomParams(
    val roomUuid: String,
    val roomName: String,
    val maxMembers: Int? = null,
    val templateId: Int,
    val password: String? = null,
    val seatInitParams: NESeatInitParams? = null,
    val initialProperties: Map<String, String> = emptyMap(),
    val roomProfile: NERoomProfile = NERoomProfile.COMMUNICATION,
    val roomExt: String? = null,
)
