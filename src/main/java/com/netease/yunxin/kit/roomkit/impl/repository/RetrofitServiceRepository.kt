package com.netease.yunxin.kit.roomkit.impl.repository

/** Builds the Retrofit services for the rooms server that the kit is pointed at. */
internal interface RetrofitServiceRepository : BaseRepository, HttpErrorReporter {
  fun addHttpHeaderCollector(collector: HttpHeaderCollector)

  fun <T> getRetrofitService(service: Class<T>): T

  fun updateServerUrl(url: String)
}

internal fun interface HttpHeaderCollector {
  fun collectHeaders(headers: MutableMap<String, String>)
}
