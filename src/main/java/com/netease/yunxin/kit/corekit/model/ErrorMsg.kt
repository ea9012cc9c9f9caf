/*
 * Carries the code, message (empty by default) and optional throwable of a failed API call, all
 * printed by toString.
 */
package com.netease.yunxin.kit.corekit.model

/**API调用异常时的结果*/
internal class ErrorMsg @JvmOverloads constructor(
    /**错误码*/
    val code: Int,
    /**错误信息*/
    val message: String = "",
    /**异常*/
    val exception: Throwable? = null
) {
    override fun toString(): String {
        return "ErrorMsg(code=$code, message='$message', exception=$exception)"
    }
}
