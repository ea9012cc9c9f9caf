/*
 * Holds the single OkHttp/Retrofit setup behind the room kit's HTTP services and tracks the last
 * reported HTTP error. updateServerUrl builds the Retrofit instance and drops cached services. It
 * must run before getRetrofitService. Every request passes through an interceptor that merges
 * headers from the registered collectors with fixed device and SDK headers, then sets
 * Accept-Language. Error events are published through a StateFlow. The configured timeouts add up
 * to totalTimeout, which is 30 + 30 = 60 seconds.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.SDKContext
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal class RetrofitServiceRepositoryImpl : RetrofitServiceRepository {
    companion object {
        private const val TAG = "RetrofitService"

        private const val connectTimeout: Long = 30

        private const val readTimeout: Long = 30

        /** Seconds that one request may take at most: its connect and read timeouts. */
        const val totalTimeout: Long = connectTimeout + readTimeout

        private const val ACCEPT_LANGUAGE = "Accept-Language"

        private const val DEVICE_ID = "deviceId"
        private const val CLIENT_TYPE = "clientType"
        private const val CLIENT_TYPE_ANDROID = "android"
        private const val APP_KEY = "AppKey"
        private const val APP_ID = "appId"
        private const val APP_NAME = "appName"
    }

    /**
     * This is unset until updateServerUrl runs. Any getRetrofitService call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var retrofit: Retrofit

    /**
     * This caches one Retrofit proxy per service interface. It is only valid for the base URL that
     * was current when the proxy was created.
     */
    private val services = mutableMapOf<Class<*>, Any>()

    /**
     * A set, so adding the same collector twice has no effect, and the order in which collectors
     * run is unspecified.
     */
    private val headerCollectors = HashSet<HttpHeaderCollector>()

    /**
     * Built lazily on the first request, so SDKContext.current must already be available by then.
     */
    private val staticHeaders: Map<String, String> by lazy {
        buildMap {
            put(CLIENT_TYPE, CLIENT_TYPE_ANDROID)
            put(DEVICE_ID, DeviceId.value)
            SDKContext.current.also { sdkContext ->
                val sdkVersions = sdkContext.getSdkVersions()
                put("imVer", sdkVersions.imVersion)
                put("rtcVer", sdkVersions.rtcVersion)
                put("wbVer", sdkVersions.whiteboardVersion)
                put("roomKitVer", sdkVersions.roomKitVersion)

                sdkContext.getFramework()?.let { put("framework", it) }

                put(
                    APP_ID,
                    sdkContext.context.packageName
                )
            }
        }
    }

    private val client = OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.SECONDS)
        .readTimeout(readTimeout, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val original = chain.request()
            val builder = original.newBuilder()
                .method(original.method, original.body)
            // addHeader appends rather than replaces, so a header already on the request is sent
            // twice.
            collectHeaders().forEach { (k, v) ->
                builder.addHeader(k, v)
            }
            // header() replaces any existing value, so the SDK's language always overrides one set
            // by a caller or collector.
            builder.header(ACCEPT_LANGUAGE, SDKContext.current.getAcceptLanguage())
            chain.proceed(builder.build())
        }
        .addInterceptor(HttpLoggingInterceptor { RoomLog.i(TAG, it) }.setLevel(HttpLoggingInterceptor.Level.BASIC))
        .build()

    /**
     * The initial value with code 0 stands for the success state, before any error has been
     * reported.
     */
    override val httpErrorEvents: MutableStateFlow<HttpErrorReporter.ErrorEvent> =
        MutableStateFlow(HttpErrorReporter.ErrorEvent(0, "Success", "0"))

    private fun collectHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        // The loop runs over a snapshot, so collectors added during collection don't disturb the
        // iteration.
        headerCollectors.toList().forEach {
            it.collectHeaders(headers)
        }
        // Added last, the static headers overwrite any collector value stored under the same key.
        headers.putAll(staticHeaders)
        return headers
    }

    override fun addHttpHeaderCollector(collector: HttpHeaderCollector) {
        headerCollectors.add(collector)
    }

    override fun <T> getRetrofitService(service: Class<T>): T {
        return services.getOrPut(service) {
            retrofit.create(service) as Any
        } as T
    }

    override fun reportHttpErrorEvent(error: HttpErrorReporter.ErrorEvent) {
        if(error.code != 0) {
            RoomLog.e(TAG, "report http error: $error")
        }
        // StateFlow does not re-emit a value equal to the current one. Repeating the same event
        // therefore notifies collectors only once.
        httpErrorEvents.value = error
    }

    override fun updateServerUrl(url: String) {
        // Proxies bound to the old base URL are dropped. Retrofit rejects a base URL whose path
        // doesn't end in a slash. The error converter is registered before Gson, so Retrofit asks
        // it first.
        services.clear()
        retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addConverterFactory(ErrorInterceptorConvertFactory(this))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
            .build()
    }
}
