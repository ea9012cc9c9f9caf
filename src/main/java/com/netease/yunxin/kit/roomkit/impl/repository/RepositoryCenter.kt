/*
 * Central access point for the room kit's repositories and the server address they use. Shared
 * repositories are built through a Factory keyed by interface class. Those that depend on
 * IMRepository obtain it through ofRepo on the same factory. Retrofit-based repositories are
 * instead created fresh from the sole map for each caller's AuthorizationProvider. Changing
 * serverConfig, directly or through switchDomain, pushes the new URL into
 * RetrofitServiceRepository so that later HTTP requests go to the new server.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.AuthorizationProvider
import com.netease.yunxin.kit.roomkit.impl.im.IMEventsRepository
import com.netease.yunxin.kit.roomkit.impl.im.IMEventsRepositoryImpl
import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.utils.Factory
import okhttp3.HttpUrl.Companion.toHttpUrl

internal object RepositoryCenter {

    /**
     * Each creator is a lambda run through getOrCreate, so a repository is only constructed when
     * ofRepo first asks the factory for its class.
     */
    private val shared: Factory<BaseRepository> = Factory<BaseRepository>().apply {
        register(IMRepository::class.java) { IMRepository.getInstance() }
        register(RoomEventsRepository::class.java) {
            // The dependency is resolved through the same factory, so the IMRepository comes from
            // shared rather than being built separately.
            RoomEventsRepositoryImpl(ofRepo(IMRepository::class.java))
        }
        register(IMEventsRepository::class.java) {
            IMEventsRepositoryImpl(ofRepo(IMRepository::class.java))
        }
        register(
            RetrofitServiceRepository::class.java
        ) {
            RetrofitServiceRepositoryImpl()
        }
    }

    // Creates a new repository instance bound to the given authorization provider on each call
    private val sole = mapOf<Class<out RetrofitRepository<*>>, (AuthorizationProvider) -> Any>(
        AuthRepository::class.java to { p: AuthorizationProvider -> AuthRepositoryImpl(p) },
        RoomRepository::class.java to { p: AuthorizationProvider -> RoomRepositoryImpl(p) },
        RtcRepository::class.java to { p: AuthorizationProvider -> RtcRepositoryImpl(p) },
        LiveRepository::class.java to { p: AuthorizationProvider -> LiveRepositoryImpl(p) },
        MessageRepository::class.java to { p: AuthorizationProvider -> MessageRepositoryImpl(p) },
        SeatRepository::class.java to { p: AuthorizationProvider -> SeatRepositoryImpl(p) },
        InviteRepository::class.java to { p: AuthorizationProvider -> InviteRepositoryImpl(p) },
        WaitingRoomRepository::class.java to { p: AuthorizationProvider -> WaitingRoomRepositoryImpl(p) },
        InitRepository::class.java to { p: AuthorizationProvider -> InitRepositoryImpl(p) },
        NimRepository::class.java to { p: AuthorizationProvider -> NimRepositoryImpl(p) },
        WhiteboardRepository::class.java to { p: AuthorizationProvider -> WhiteboardRepositoryImpl(p) },
    )

    var serverConfig: ServerConfig = ServerConfig.DEFAULT
        set(value) {
            // Assigning a config equal to the current one does nothing, so the Retrofit setup is
            // only rebuilt on a real change.
            if (value != field) {
                field = value
                ofRepo(RetrofitServiceRepository::class.java).updateServerUrl(value.serverUrl)
            }
        }

    val serverUrl: String
        get() = serverConfig.serverUrl

    val defaultServerUrl: String
        get() = ServerConfig.DEFAULT.serverUrl

    /**
     * This is an exact string comparison, so a URL whose host was changed by switchDomain no
     * longer counts as the develop server.
     */
    fun isTestServer(): Boolean = serverConfig.serverUrl == ServerConfig.DEVELOP_URL

    /** Sends later requests to the given host, keeping the server URL's scheme, port and path. */
    fun switchDomain(domain: String) {
        // The copy goes through the serverConfig setter. Switching to the host already in use
        // gives an equal config, so it triggers no update.
        serverConfig = serverConfig.copy(serverUrl = serverUrl.toHttpUrl().newBuilder().host(domain).build().toString())
    }

    fun <T : BaseRepository> ofRepo(type: Class<T>): T {
        // This is an unchecked cast: the factory is trusted to return an instance of the requested
        // class.
        return shared.getOrCreate(type) as T
    }

    /**
     * The !! throws NullPointerException for any class missing from sole, and every call builds a
     * new instance.
     */
    fun <T : RetrofitRepository<*>> ofRepo(
        type: Class<T>,
        authorizationProvider: AuthorizationProvider
    ) = sole[type]!!(authorizationProvider) as T
}
