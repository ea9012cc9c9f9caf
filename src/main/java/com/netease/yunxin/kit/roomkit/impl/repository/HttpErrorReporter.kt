/*
 * Contract for reporting HTTP errors and exposing them as a flow for collectors.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import kotlinx.coroutines.flow.Flow

/**
 * Http错误上报
 */
internal interface HttpErrorReporter {

    data class ErrorEvent(val code: Int, val msg: String?, val requestId: String)

    val httpErrorEvents: Flow<ErrorEvent>

    fun reportHttpErrorEvent(event: ErrorEvent)
}
