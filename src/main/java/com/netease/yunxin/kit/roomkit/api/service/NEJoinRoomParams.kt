package com.netease.yunxin.kit.roomkit.api.service

/**
 * 加入房间参数类
 *
 * @param roomUuid 房间id (由创建者申请)
 * @param userName 用户名
 * @param avatar 用户头像
 * @param role 角色
 * @param password 房间密码
 * @param injectedAuthorization 注入用户认证信息
 * @param initialProperties 进入房间设置自定义属性
 * @param ext 扩展字段
 */
data class NEJoinRoomParams(
    val roomUuid: String,
    var userName: String,
    val avatar: String? = null,
    val role: String,
    val password: String? = null,
    val injectedAuthorization: NEInjectedAuthorization? = null,
    val initialProperties: Map<String, String> = emptyMap(),
    var ext: String? = null,
) {
    /**
     * These are declared in the body, so copy(), equals(), hashCode() and toString() ignore them.
     * A copied instance has both reset to false.
     */
    var isInvite: Boolean = false
    var agentMode: Boolean = false
}
