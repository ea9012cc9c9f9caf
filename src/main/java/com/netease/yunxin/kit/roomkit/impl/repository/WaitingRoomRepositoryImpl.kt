/*
 * Runs waiting-room operations by sending each call to remote on the IO dispatcher, with appKey,
 * authorization and the room id. Each method either wraps its extra arguments in a request object
 * or passes them through as they are. It returns the remote NEResult unchanged, so success data
 * and errors reach callers exactly as the remote layer reports them. The class keeps no state of
 * its own, and its methods can be called in any order.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.AuthorizationProvider
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Delegation forwards AuthorizationProvider members to the constructor argument, so any provider
 * member used below resolves against that object.
 */
internal class WaitingRoomRepositoryImpl(
    override val authorizationProvider: AuthorizationProvider
) : WaitingRoomRepository, AuthorizationProvider by authorizationProvider {

    /**
     * withContext moves the remote call onto Dispatchers.IO, and the caller suspends until the
     * result returns.
     */
    override suspend fun admitAllMembers(roomUuid: String): NEResult<Unit> = withContext(Dispatchers.IO) {
        remote.admitAllMembers(appKey, authorization, roomUuid)
    }

    override suspend fun admitMember(roomUuid: String, userUuid: String, autoAdmit: Boolean): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            // The target user and the autoAdmit flag go in the request body, while roomUuid is
            // passed as a separate argument.
            remote.admitMember(appKey, authorization, roomUuid, AdmitMemberRequest(userUuid, autoAdmit))
        }

    override suspend fun changeMemberName(
        roomUuid: String,
        userUuid: String,
        name: String
    ): NEResult<Unit> = withContext(Dispatchers.IO) {
        remote.changeMemberName(appKey, authorization, roomUuid, ChangeMemberNameRequest(userUuid, name))
    }

    override suspend fun disableWaitingRoomOnEntry(
        roomUuid: String,
        admitAll: Boolean
    ): NEResult<Unit> = withContext(Dispatchers.IO) {
        // admitAll is the only body field, and it is forwarded without any check here.
        remote.disableWaitingRoomOnEntry(appKey, authorization, roomUuid, DisableWaitingRoomOnEntryRequest(admitAll))
    }

    override suspend fun enableWaitingRoomOnEntry(roomUuid: String): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.enableWaitingRoomOnEntry(appKey, authorization, roomUuid)
        }

    override suspend fun expelAllMembers(roomUuid: String, disallowRejoin: Boolean): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.expelAllMembers(appKey, authorization, roomUuid, ExpelAllMembersRequest(disallowRejoin))
        }

    override suspend fun expelMember(roomUuid: String, userUuid: String, disallowRejoin: Boolean): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.expelMember(appKey, authorization, roomUuid, ExpelMemberRequest(userUuid, disallowRejoin))
        }

    /**
     * timestamp, size and asc go to remote exactly as given, so a zero or negative size is not
     * rejected at this level.
     */
    override suspend fun getMemberList(
        roomUuid: String,
        timestamp: Long,
        size: Int,
        asc: Boolean
    ): NEResult<GetMemberListResponse> = withContext(Dispatchers.IO) {
        remote.getMemberList(appKey, authorization, roomUuid, timestamp, size, asc)
    }

    override suspend fun getMyState(roomUuid: String): NEResult<ApiMyWaitingRoomState> =
        withContext(Dispatchers.IO) {
            remote.getMyState(appKey, authorization, roomUuid)
        }

    override suspend fun getWaitingRoomManagerList(roomUuid: String): NEResult<List<WaitingRoomManager>> =
        withContext(Dispatchers.IO) {
            remote.getWaitingRoomManagerList(appKey, authorization, roomUuid)
        }

    override suspend fun putInWaitingRoom(
        roomUuid: String,
        userUuid: String
    ): NEResult<Unit> = withContext(Dispatchers.IO) {
        // The body carries only userUuid, and the room comes from roomUuid.
        remote.putInWaitingRoom(appKey, authorization, roomUuid, UserActionRequest(userUuid))
    }
}
