/*
 * An AuthorizationProvider over fixed values: every call returns the app key and header map given
 * at construction.
 */
package com.netease.yunxin.kit.roomkit.impl

internal class ValuedAuthorizationProvider(
    appKey: String,
    userTokenHeaders: Map<String, String> = emptyMap()
): AuthorizationProvider {

    override val appKeyProvider = AppKeyProvider { appKey }

    override val userTokenHeadersProvider =
        UserTokenHeadersProvider { userTokenHeaders }
}
