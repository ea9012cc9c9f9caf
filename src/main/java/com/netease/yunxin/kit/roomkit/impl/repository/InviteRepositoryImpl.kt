/*
 * Forwards room invitation and call actions to a remote endpoint, one suspend function per action.
 * Each method switches to Dispatchers.IO with withContext, calls the matching remote method with
 * the current authorization and, for some endpoints, the app key, and returns that call's result
 * unchanged. AuthorizationProvider members are delegated to the constructor argument, so
 * credentials are read at each call rather than captured. No state is kept between calls and no
 * call order is required.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.api.model.NERoomSystemDevice
import com.netease.yunxin.kit.roomkit.impl.AuthorizationProvider
import com.netease.yunxin.kit.roomkit.impl.NERoomSIPCallInfo
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The same provider is both exposed as the overridden property and used as the delegate, so both
 * paths reach one instance.
 */
internal class InviteRepositoryImpl(override val authorizationProvider: AuthorizationProvider) :
    InviteRepository, AuthorizationProvider by authorizationProvider {

    /**
     * Only the authorization and room id are sent, so no user id goes with the rejection.
     */
    override suspend fun rejectInvite(roomUuid: String) = withContext(Dispatchers.IO) {
        remote.rejectInvite(authorization, roomUuid)
    }

    override suspend fun appRemoveCall(roomUuid: String, userUuid: String) =
        withContext(Dispatchers.IO) {
            remote.removeCall(appKey, authorization, roomUuid, userUuid)
        }

    override suspend fun appCancelCall(roomUuid: String, userUuid: String) =
        withContext(Dispatchers.IO) {
            remote.appCancelCall(authorization, roomUuid, userUuid)
        }

    override suspend fun appCallByUserUuid(roomUuid: String, userUuid: String) =
        withContext(Dispatchers.IO) {
            remote.appCallByUserUuid(authorization, roomUuid, userUuid)
        }

    /**
     * The user list is wrapped in a map under the key userUuids to form the request body; an empty
     * list is sent as it is.
     */
    override suspend fun appCallByUserUuids(roomUuid: String, userUuids: List<String>) =
        withContext(Dispatchers.IO) {
            remote.appCallByUserUuids(
                authorization,
                roomUuid,
                mapOf("userUuids" to userUuids)
            )
        }

    override suspend fun removeCall(roomUuid: String, userUuid: String) =
        withContext(Dispatchers.IO) {
            remote.removeCall(appKey, authorization, roomUuid, userUuid)
        }

    override suspend fun cancelCall(roomUuid: String, userUuid: String) =
        withContext(Dispatchers.IO) {
            remote.cancelCall(appKey, authorization, roomUuid, userUuid)
        }

    override suspend fun hangUpCall(roomUuid: String, userUuid: String) =
        withContext(Dispatchers.IO) {
            remote.hangUpCall(appKey, authorization, roomUuid, userUuid)
        }

    override suspend fun callByUserUuid(roomUuid: String, userUuid: String) =
        withContext(Dispatchers.IO) {
            remote.callByUserUuid(appKey, authorization, roomUuid, userUuid)
        }

    /**
     * The body has the same shape as in appCallByUserUuids, but this call also passes the app key.
     */
    override suspend fun callByUserUuids(roomUuid: String, userUuids: List<String>) =
        withContext(Dispatchers.IO) {
            remote.callByUserUuids(
                appKey,
                authorization,
                roomUuid,
                mapOf("userUuids" to userUuids)
            )
        }

    override suspend fun callByNumber(
        roomUuid: String,
        phoneNumber: String,
        countryCode: String,
        name: String?
    ): NEResult<NERoomSIPCallInfo> =
        withContext(Dispatchers.IO) {
            // A null name is sent as an empty string, so the name key is always in the body.
            remote.callByNumber(appKey, authorization, roomUuid,
                mapOf("phoneNumber" to phoneNumber,
                    "countryCode" to countryCode,
                    "name" to (name ?: "")))
        }

    override suspend fun callOutRoomSystem(
        roomUuid: String,
        device: NERoomSystemDevice
    ): NEResult<NERoomSIPCallInfo> = withContext(Dispatchers.IO) {
        // The protocol goes out as its value field rather than the enum itself, and a null device
        // name becomes an empty string.
        remote.callOutRoomSystem(authorization, roomUuid,
            mapOf("protocol" to device.protocol.value,
                "deviceAddr" to device.deviceAddress,
                "name" to (device.name ?: "")))
    }

}
