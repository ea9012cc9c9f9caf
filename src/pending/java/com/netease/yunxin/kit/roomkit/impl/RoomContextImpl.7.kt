package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomAnnotationController
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import serialization.Serializer

class RoomContextImpl(override val roomUuid: String, private val localUserUuid: String) :
    CoroutineRunner(), NERoomContext {

    /**
     * Every reported call reads this, so it must be set before any such call or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var roomApiReporter: InRoomReporter
    /**
     * Created on first access, then reused for the life of this context.
     */
    override val annotationController: NERoomAnnotationController by lazy { AnnotationControllerImpl(this) }

    override fun changeMembersRole(userRoleMap: Map<String, String>, callback: NECallback<Unit>) {
        RoomLog.api("RoomContext", "changeMembersRole: $userRoleMap")
        val event = ApiEvent("changeMembersRole").also {
            it.addParam("userRoleMap", Serializer().serialize(userRoleMap))
        }
        launch(ApiEventCallback(roomApiReporter, event, callback)) {
            roomRepository.changeMembersRole(roomUuid, userRoleMap)
        }
    }

    override fun changeMyExt(ext: String?, callback: NECallback<Unit>) {
        RoomLog.api("RoomContext", "changeMyExt: $ext")
        val event = ApiEvent("changeMyExt").also {
            it.addParam("ext", ext)
        }
        launch(ApiEventCallback(roomApiReporter, event, callback)) {
            roomRepository.changeMemberInfo(roomUuid, localUserUuid, ext = ext)
        }
    }

    override fun changeMyName(name: String, callback: NECallback<Unit>) {
        RoomLog.api("RoomContext", "changeMyName: $name")
        val event = ApiEvent("changeMyName").also {
            it.addParam("name", name)
        }
        launch(ApiEventCallback(roomApiReporter, event, callback)) {
            roomRepository.changeMemberInfo(roomUuid, localUserUuid, name)
        }
    }

    override fun changeRoomExt(roomExt: String?, callback: NECallback<Unit>) {
        RoomLog.api("RoomContext", "changeRoomExt roomExt = $roomExt")
        // The event carries no parameters for this call.
        val event = ApiEvent("changeRoomExt")
        launch(ApiEventCallback(roomApiReporter, event, callback)) {
            roomRepository.changeRoomExt(roomUuid, roomExt)
        }
    }

    override fun changeRoomName(roomName: String?, callback: NECallback<Unit>) {
        RoomLog.api("RoomContext", "changeRoomName roomName = $roomName")
        val event = ApiEvent("changeRoomName")
        launch(ApiEventCallback(roomApiReporter, event, callback)) {
            roomRepository.changeRoomName(roomUuid, roomName)
        }
    }

    override fun deleteMemberProperty(userUuid: String, key: String, callback: NECallback<Unit>) {
        RoomLog.api("RoomContext", "deleteMemberProperty: $userUuid $key")
        val event = ApiEvent("deleteMemberProperty").also {
            it.addParam("userUuid", userUuid)
            it.addParam("key", key)
        }
        launch(ApiEventCallback(roomApiReporter, event, callback)) {
            roomRepository.deleteMemberProperty(roomUuid, userUuid, key)
        }
    }

    override fun deleteRoomProperty(key: String, callback: NECallback<Unit>) {
        RoomLog.api("RoomContext", "deleteRoomProperty: $key")
        val event = ApiEvent("deleteRoomProperty").also {
            it.addParam("key", key)
        }
        launch(ApiEventCallback(roomApiReporter, event, callback)) {
            roomRepository.deleteRoomProperty(roomUuid, key)
        }
    }

    override fun enableRoomBlacklist(enable: Boolean, callback: NECallback<Unit>?) {
        RoomLog.api(
            "RoomContext",
            "enableRoomBlacklist userUuid = $enable,callback = $callback"
        )
        // Unlike the other calls, this one records no ApiEvent and accepts a null callback.
        launch(callback) {
            roomRepository.enableRoomBlacklist(
                roomUuid,
                enable
            )
        }
    }

    override fun endRoom(isForce: Boolean, callback: NECallback<Unit>) {
        RoomLog.api("RoomContext", "end room")
        val event = ApiEvent("endRoom").also {
            it.addParam("isForce", isForce)
        }
        launch(ApiEventCallback(roomApiReporter, event, callback)) {
            // The end event is obtained before any shutdown so the server step below is recorded
            // on it.
            val ensureRoomEndEvent = ensureRoomEndEvent()
            // With isForce the local room is shut down before the server is asked, so local
            // teardown does not depend on the server result.
            if (isForce) {
                shutdown(NERoomEndReason.LEAVE_BY_SELF, false)
            }
            ensureRoomEndEvent.beginStep("server_end")
            val endResult = roomRepository.endRoom(roomUuid)
            // If there is no current step, the server result is not recorded on the event.
            ensureRoomEndEvent.currentStep()?.setResult(endResult)
            // A forced end always reports LEAVE_BY_SELF; an unforced end reports CLOSE_BY_MEMBER
            // only when the server call failed, and a successful unforced end reports nothing
            // here.
            if (isForce || !endResult.isSuccess()) {
                reportRoomEnd(
                    if (isForce) {
                        NERoomEndReason.LEAVE_BY_SELF
                    } else {
                        NERoomEndReason.CLOSE_BY_MEMBER
                    },
                    endResult.code
                )
            }
            // The server result is the value handed to the callback.
            endResult
        }
    }

}
