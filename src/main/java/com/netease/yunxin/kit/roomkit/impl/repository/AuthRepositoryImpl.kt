/*
 * Runs each authentication request by passing it to remote on the IO dispatcher, so callers can
 * suspend on any thread without blocking it. Every call puts appKey first, then the caller's
 * arguments, and returns the remote NEResult unchanged.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.AppKeyProvider
import com.netease.yunxin.kit.roomkit.impl.AuthorizationProvider
import com.netease.yunxin.kit.roomkit.impl.UserTokenHeadersProvider
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * AuthorizationProvider members are delegated to the constructor argument, which is also exposed
 * as the overriding property.
 */
internal class AuthRepositoryImpl(
    override val authorizationProvider: AuthorizationProvider
) : AuthRepository, AuthorizationProvider by authorizationProvider {

    override suspend fun anonymousLogin(): NEResult<AccountInfo> =
        withContext(Dispatchers.IO) { remote.anonymousLogin(appKey) }

    /**
     * Unlike the login calls, only reports success or failure and carries no AccountInfo.
     */
    override suspend fun checkToken(account: String, token: String, authType: String): NEResult<Unit> =
        withContext(Dispatchers.IO) { remote.checkToken(appKey, account, token, authType) }

    override suspend fun login(account: String, token: String): NEResult<AccountInfo> =
        withContext(Dispatchers.IO) { remote.login(appKey, account, token) }

    override suspend fun loginByDynamicToken(
        account: String,
        token: String,
        authType: String
    ): NEResult<AccountInfo> =
        withContext(Dispatchers.IO) { remote.loginByDynamicToken(appKey, account, token, authType) }

    override suspend fun loginByIM(
        account: String,
        token: String,
        authType: String
    ): NEResult<AccountInfo> =
        withContext(Dispatchers.IO) { remote.loginByIM(appKey, account, token, authType) }
}
