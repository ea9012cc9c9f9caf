/*
 * Gets whiteboard anti-leech info by wrapping the three arguments in a request and calling the
 * remote service on the IO dispatcher. The authorization value and the remote client are inherited
 * members, not fields of this class.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.AppKeyProvider
import com.netease.yunxin.kit.roomkit.impl.AuthorizationProvider
import com.netease.yunxin.kit.roomkit.impl.UserTokenHeadersProvider
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WhiteboardRepositoryImpl(
    override val authorizationProvider: AuthorizationProvider
) : WhiteboardRepository, AuthorizationProvider by authorizationProvider {

    override suspend fun getAntiLeechInfo(url: String, bucketName: String, objectKey: String): NEResult<GetAntiLeechInfoResponse> {
        // Moves the remote call onto the IO dispatcher so it does not block the caller's thread,
        // and the suspended caller resumes with the NEResult.
        return withContext(Dispatchers.IO) {
            remote.getAntiLeechInfo(authorization, GetAntiLeechInfoRequest(url, bucketName, objectKey))
        }
    }
}
