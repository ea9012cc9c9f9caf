/*
 * Implements RtcRepository by running each remote call on Dispatchers.IO and passing appKey and
 * authorization ahead of the call's own arguments. Authorization comes from the provider given to
 * the constructor, to which the class delegates.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.AppKeyProvider
import com.netease.yunxin.kit.roomkit.impl.AuthorizationProvider
import com.netease.yunxin.kit.roomkit.impl.UserTokenHeadersProvider
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RtcRepositoryImpl(
  override val authorizationProvider: AuthorizationProvider
) : RtcRepository, AuthorizationProvider by authorizationProvider {

  /**
   * Uses the getter inherited from RtcRepository, named explicitly through super.
   */
  override val remote: RtcRepository.RetrofitRtcService
    get() = super<RtcRepository>.remote

  override suspend fun joinRtcChannel(roomUuid: String): NEResult<String> = withContext(Dispatchers.IO) {
    remote.joinRtcChannel(appKey, authorization, roomUuid)
  }

  override suspend fun leaveRtcChannel(roomUuid: String): NEResult<Unit> = withContext(
    Dispatchers.IO
  ) {
    remote.leaveRtcChannel(appKey, authorization, roomUuid)
  }

  override suspend fun getRtcToken(
    roomArchiveId: String,
    channelNames: List<String>
  ): NEResult<List<String>> = withContext(Dispatchers.IO) {
    // channelNames.joinToString() joins with its default separator, so a list of a and b is sent
    // as the single string a, b.
    remote.getRtcToken(appKey, authorization, roomArchiveId, channelNames.joinToString()).map { response ->
      // One token per requested channel, in request order; empty when the response has none
      channelNames.map { (response.tokens[it] as? Map<*, *>)?.get("token")?.toString() ?: "" }.toList()
    }
  }
}
