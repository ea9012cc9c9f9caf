/*
 * Decodes a response body with the wrapped converter. When the decoded object is an NEResult, it
 * reports that result's code, message and request id to the HttpErrorReporter, then returns the
 * object unchanged.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter

internal class ErrorInterceptorConverter(
    private val httpErrorReporter: HttpErrorReporter,
    private val proxy: Converter<ResponseBody, Any>
) : Converter<ResponseBody, Any> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any? {
        return proxy.convert(value).apply {
            // Every NEResult is reported because no code check is done here, and other types pass
            // through. If proxy throws, nothing is reported.
            if (this is NEResult<*>) {
                httpErrorReporter.reportHttpErrorEvent(
                    HttpErrorReporter.ErrorEvent(code, msg, requestId)
                )
            }
        }
    }
}
