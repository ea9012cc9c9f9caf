/*
 * Acts as a Retrofit converter factory that finds the next response converter for each type and
 * wraps it in an ErrorInterceptorConverter, so decoded results can be inspected.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

internal class ErrorInterceptorConvertFactory(
    private val httpErrorReporter: HttpErrorReporter
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Passing this skips this factory in the search. If nothing later handles the type, the
        // lookup throws, and runCatching turns that into null, declining the type.
        return runCatching {
            ErrorInterceptorConverter(
                httpErrorReporter,
                retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
            )
        }.getOrNull()
    }
}
