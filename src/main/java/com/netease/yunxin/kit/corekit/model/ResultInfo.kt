/*
 * Wraps a nullable value with a success flag that defaults to true, so a bare ResultInfo() counts
 * as a success with no value.
 */
package com.netease.yunxin.kit.corekit.model

/**
 * API Result
 */
internal class ResultInfo<T> @JvmOverloads constructor(
    /**业务数据*/
    val value: T? = null,
    /**调用是否成功及异常情况*/
    val success: Boolean = true,
    /**错误信息，在success为false时可根据此值判断错误内容*/
    val msg: ErrorMsg? = null){
    override fun toString(): String {
        return "ResultInfo(value=$value, success=$success, msg=$msg)"
    }
}
