/*
 * Supplies credential headers as a string map. The companion builds that map from a user and
 * token, using the plain key names or, when isAgent is true, the agent key names.
 */
package com.netease.yunxin.kit.roomkit.impl

internal fun interface UserTokenHeadersProvider {
    fun getUserTokenHeaders(): Map<String, String>

    companion object {
        private const val USER = "user"
        private const val TOKEN = "token"
        private const val AUTH_TYPE = "authType"
        private const val AGENT_USER = "agentUser"
        private const val AGENT_TOKEN = "agentToken"
        private const val AGENT_AUTH_TYPE = "agentAuthType"

        // Unpacks the authorization fields and delegates to the overload below, so both entry
        // points follow the same null rule.
        fun buildWith(userAuthorization: UserAuthorization, isAgent: Boolean = false): Map<String, String> {
            return buildWith(
                userAuthorization.user,
                userAuthorization.token,
                userAuthorization.authType,
                isAgent
            )
        }

        fun buildWith(
            user: String?,
            token: String?,
            authType: String? = null,
            isAgent: Boolean = false): Map<String, String> {
            // Without both user and token no header is produced at all, even if authType is set.
            if (user == null || token == null) {
                return emptyMap()
            }
            // For example, isAgent=true with user "u", token "t" and a null authType yields
            // {agentUser=u, agentToken=t}.
            val userKey = if(isAgent) AGENT_USER else USER
            val tokenKey = if(isAgent) AGENT_TOKEN else TOKEN
            val authTypeKey = if(isAgent) AGENT_AUTH_TYPE else AUTH_TYPE
            return buildMap {
                put(userKey, user)
                put(tokenKey, token)
                if(authType != null) {
                    put(authTypeKey, authType)
                }
            }
        }
    }
}
