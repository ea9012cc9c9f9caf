package com.netease.yunxin.kit.roomkit.impl.model

/**
 * 加入房间请求
 *
 * @param userName 用户名称
 * @param userIcon 用户头像
 * @param role 加入房间后所处角色
 * @param password 密码
 * @param properties 自定义扩展字段
 * @param streams 成员流开关信息
 * @param ext 拓展字段
 */
internal data class JoinRoomRequest(
  private val userName: String,
  private val userIcon: String?,
  private val role: String,
  private val password: String? = null,
  private val properties: Map<String, Any?>?,
  private val streams: Map<String, Any?>?,
  private val ext: String?
)
