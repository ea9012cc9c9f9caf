/*
 * Declares four callbacks an implementer must supply: two take a single NECustomSessionMessage,
 * one takes a list of NERoomRecentSession, and one takes a non-null session id with its session
 * type.
 */
package com.netease.yunxin.kit.roomkit.api.service

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum

/**
 * 消息会话管理监听器
 */
interface NERoomMessageSessionListener {
    fun onReceiveSessionMessage(message: NECustomSessionMessage)
    fun onDeleteSessionMessage(message: NECustomSessionMessage)
    fun onChangeRecentSession(recentSessions: List<NERoomRecentSession>)
    fun onDeleteAllSessionMessage(sessionId: String, sessionType: NERoomSessionTypeEnum)
}
