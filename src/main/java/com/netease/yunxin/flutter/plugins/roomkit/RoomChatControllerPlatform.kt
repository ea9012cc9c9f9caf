/*
 * Answers Dart's chat calls by finding the room's chat controller by uuid and forwarding each call
 * with the Pigeon Long type mapped to NEChatroomType. Message sends answer through
 * messageCallback, other calls through simpleCallback, and a missing room context through a fixed
 * not-found response. The handler is set on engine attach and cleared on detach.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomChatController
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessage
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Bridges the Pigeon chat API to the room's NERoomChatController. A sent message comes back to
 * Dart as the single entry of a ChatRoomMessagesResponse.
 */
class RoomChatControllerPlatform : Pigeon.RoomChatControllerApi, IPlatform {

    /**
     * Fetched on first use, so NERoomKit is asked for the service only when a chat call arrives,
     * not when this object is made.
     */
    private val roomService: NERoomService by lazy {
        NERoomKit.instance.getService(NERoomService::class.java)
    }

    /**
     * Null when the room service has no context for this uuid or the context has no chat
     * controller; each caller then answers with a not-found response instead.
     */
    private fun chatController(roomUuid: String): NERoomChatController? =
        roomService.getRoomContext(roomUuid)?.chatController

    // 1 is the waiting-room chatroom; every other value the common one, as in RoomServicePlatform.
    private fun chatroomType(type: Long): NEChatroomType =
        if (type == 1L) NEChatroomType.WAITING_ROOM else NEChatroomType.COMMON

    /**
     * Each send builds its own callback that answers with the code as Long, the message text and
     * the sent message converted by mapToRoomMessage; a null message leaves messages null rather
     * than an empty list.
     */
    private fun messageCallback(result: Pigeon.Result<Pigeon.ChatRoomMessagesResponse>) =
        NECallback<NERoomChatMessage> { code, msg, message ->
            result.success(
                Pigeon.ChatRoomMessagesResponse.Builder()
                    .setCode(code.toLong())
                    .setMsg(msg)
                    .setMessages(message?.let { listOf(it.mapToRoomMessage()) })
                    .build()
            )
        }

    /**
     * Built once and shared by every send call when no room context exists; its code is -1 and it
     * carries no messages.
     */
    private val messageRoomNotFound = Pigeon.ChatRoomMessagesResponse.Builder()
        .setCode(-1).setMsg("Room context not found").build()

    /**
     * Registering this object routes RoomChatControllerApi calls from Dart on that messenger to
     * the overrides below.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Pigeon.RoomChatControllerApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null unregisters the handler, so Dart calls stop reaching this instance after
        // detach.
        Pigeon.RoomChatControllerApi.setUp(binding.binaryMessenger, null)
    }

    /**
     * The Long parameter named chatroomType has no invoke, so chatroomType(chatroomType) here and
     * below resolves to the private mapping function.
     */
    override fun joinChatroom(
        roomUuid: String,
        chatroomType: Long,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // When no controller is found the elvis answers Dart right away; SimpleResponse calls use
        // roomContextNotFound and message calls use messageRoomNotFound.
        chatController(roomUuid)?.joinChatroom(chatroomType(chatroomType), simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun leaveChatroom(
        roomUuid: String,
        chatroomType: Long,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        chatController(roomUuid)?.leaveChatroom(chatroomType(chatroomType), simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun sendBroadcastTextMessage(
        roomUuid: String,
        text: String,
        chatroomType: Long,
        result: Pigeon.Result<Pigeon.ChatRoomMessagesResponse>
    ) {
        chatController(roomUuid)?.sendBroadcastTextMessage(
            text, chatroomType(chatroomType), messageCallback(result)
        ) ?: result.success(messageRoomNotFound)
    }

    override fun sendDirectTextMessage(
        roomUuid: String,
        userUuid: String,
        text: String,
        chatroomType: Long,
        result: Pigeon.Result<Pigeon.ChatRoomMessagesResponse>
    ) {
        chatController(roomUuid)?.sendDirectTextMessage(
            userUuid, text, chatroomType(chatroomType), messageCallback(result)
        ) ?: result.success(messageRoomNotFound)
    }

    override fun sendGroupTextMessage(
        roomUuid: String,
        userUuids: List<String>,
        text: String,
        chatroomType: Long,
        result: Pigeon.Result<Pigeon.ChatRoomMessagesResponse>
    ) {
        chatController(roomUuid)?.sendGroupTextMessage(
            userUuids, text, chatroomType(chatroomType), messageCallback(result)
        ) ?: result.success(messageRoomNotFound)
    }

    override fun sendBroadcastCustomMessage(
        roomUuid: String,
        content: String,
        chatroomType: Long,
        result: Pigeon.Result<Pigeon.ChatRoomMessagesResponse>
    ) {
        chatController(roomUuid)?.sendBroadcastCustomMessage(
            content, chatroomType(chatroomType), messageCallback(result)
        ) ?: result.success(messageRoomNotFound)
    }

    override fun sendImageMessage(
        roomUuid: String,
        userUuid: String,
        path: String,
        chatroomType: Long,
        result: Pigeon.Result<Pigeon.ChatRoomMessagesResponse>
    ) {
        chatController(roomUuid)?.sendImageMessage(
            userUuid, path, emptyList(), chatroomType(chatroomType), messageCallback(result)
        ) ?: result.success(messageRoomNotFound)
    }

    override fun sendFileMessage(
        roomUuid: String,
        userUuid: String,
        path: String,
        chatroomType: Long,
        result: Pigeon.Result<Pigeon.ChatRoomMessagesResponse>
    ) {
        chatController(roomUuid)?.sendFileMessage(
            userUuid, path, emptyList(), chatroomType(chatroomType), messageCallback(result)
        ) ?: result.success(messageRoomNotFound)
    }

    override fun cancelDownloadAttachment(
        roomUuid: String,
        messageUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // Cancelling a download needs only the message uuid; no chatroom type is mapped for it.
        chatController(roomUuid)?.cancelDownloadAttachment(messageUuid, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun recallChatroomMessage(
        roomUuid: String,
        messageUuid: String,
        sendTime: Long,
        chatroomType: Long,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // A recall carries the message's sendTime along with its uuid and mapped chatroom type.
        chatController(roomUuid)?.recallChatroomMessage(
            messageUuid, sendTime, chatroomType(chatroomType), simpleCallback(result)
        ) ?: result.success(roomContextNotFound)
    }

    override fun banMemberChat(
        roomUuid: String,
        userUuid: String,
        duration: Long,
        reason: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // Duration and reason pass through unchanged; no unit or range is checked here.
        chatController(roomUuid)?.banMemberChat(userUuid, duration, reason, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun unbanMemberChat(
        roomUuid: String,
        userUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // roomUuid serves twice: to find the controller and as the controller's second argument
        // beside the user uuid.
        chatController(roomUuid)?.unbanMemberChat(userUuid, roomUuid, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }
}
