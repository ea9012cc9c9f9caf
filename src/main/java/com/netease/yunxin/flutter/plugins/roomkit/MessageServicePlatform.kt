/*
 * Exposes the room kit message channel service to Flutter through Pigeon by translating Dart calls
 * into service calls and service events into Dart callbacks. onAttachedToEngine registers this
 * object as the handler, creates the event sink and adds the listener, and onDetachedFromEngine
 * undoes all three. Incoming calls convert the Long session type to the kit enum, invoke the
 * service and answer the Dart Result once in the service callback. Listener events are rebuilt as
 * Pigeon objects and pushed through the sink with empty reply closures, so Dart's acknowledgement
 * is ignored.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.model.NEMessageSearchOrder
import com.netease.yunxin.kit.roomkit.api.model.NERoomGetSessionMessagesHistoryParam
import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum
import com.netease.yunxin.kit.roomkit.api.service.NEInjectedAuthorization
import com.netease.yunxin.kit.roomkit.api.service.NEMessageChannelListener
import com.netease.yunxin.kit.roomkit.api.service.NEMessageChannelService
import com.netease.yunxin.kit.roomkit.api.service.NERoomCustomMessage
import com.netease.yunxin.kit.roomkit.api.service.NERoomRecentSession
import com.netease.yunxin.kit.roomkit.api.service.NERoomSessionMessage
import io.flutter.embedding.engine.plugins.FlutterPlugin

class MessageServicePlatform : Pigeon.MessageServiceApi, IPlatform {
  private var messageEventSink: Pigeon.MessageEventSink? = null

  /**
   * Only 0 maps to P2P; -1 and any other value, for example 5, fall through to None, so unknown
   * types never fail here.
   */
  private fun fromSessionTypeEnum(sessionType: Long): NERoomSessionTypeEnum =
    when (sessionType) {
      -1L -> NERoomSessionTypeEnum.None
      0L -> NERoomSessionTypeEnum.P2P
      else -> NERoomSessionTypeEnum.None
    }

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    Pigeon.MessageServiceApi.setUp(binding.binaryMessenger, this)
    // The sink is created before the listener is added, so the first event already finds a sink to
    // send through.
    messageEventSink = Pigeon.MessageEventSink(binding.binaryMessenger)
    messageService.addMessageChannelListener(messageListener)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // The sink is cleared first, so any listener callback that still runs during detach hits the
    // null-safe calls and is dropped instead of reaching a released messenger.
    messageEventSink = null
    Pigeon.MessageServiceApi.setUp(binding.binaryMessenger, null)
    messageService.removeMessageChannelListener(messageListener)
  }

  /**
   * Fetched lazily on first use, which is normally onAttachedToEngine, so the kit instance must
   * exist by then.
   */
  private val messageService by lazy {
    NERoomKit.instance.getService(NEMessageChannelService::class.java)
  }

  /**
   * Lazy keeps a single listener instance, so the object removed on detach is the same one added
   * on attach.
   */
  private val messageListener by lazy {
    object : NEMessageChannelListener {
      override fun onCustomMessageReceived(message: NERoomCustomMessage) {
        // commandId is widened to Long because Pigeon carries integers as Long.
        messageEventSink?.onCustomMessageReceived(
          Pigeon.PassThroughMessageEvent.Builder()
            .setRoomUuid(message.roomUuid)
            .setSenderUuid(message.senderUuid)
            .setCommandId(message.commandId.toLong())
            .setData(message.data)
            .build()
        ) {}
      }

      override fun onSessionMessageAllDeleted(
        sessionId: String,
        sessionType: NERoomSessionTypeEnum
      ) {
        messageEventSink?.onSessionMessageAllDeleted(sessionId, sessionType.value.toLong()){}
      }

      /**
       * A null message still produces an event: session and message ids stay null, type and time
       * become 0 and data becomes an empty string.
       */
      override fun onSessionMessageDeleted(message: NERoomSessionMessage?) {
        messageEventSink?.onSessionMessageDeleted(
          Pigeon.CustomSessionMessage.Builder()
            .setSessionId(message?.sessionId)
            .setSessionType(message?.sessionType?.value?.toLong() ?: 0L)
            .setMessageId(message?.messageId)
            .setData(message?.data ?: "")
            .setTime(message?.time ?: 0L)
            .build()
        ) {}
      }

      override fun onSessionMessageReceived(message: NERoomSessionMessage?) {
        messageEventSink?.onSessionMessageReceived(
          Pigeon.CustomSessionMessage.Builder()
            .setSessionId(message?.sessionId)
            .setSessionType(message?.sessionType?.value?.toLong() ?: 0L)
            .setMessageId(message?.messageId)
            .setData(message?.data ?: "")
            .setTime(message?.time ?: 0L)
            .build()
        ) {}
      }

      /**
       * A null list is passed on as a null list rather than an empty one.
       */
      override fun onSessionMessageRecentChanged(recentSessionMessageList: MutableList<NERoomRecentSession>?) {
        messageEventSink?.onSessionMessageRecentChanged(
          Pigeon.RecentSession.Builder()
            .setRecentSessionMessageList(recentSessionMessageList?.map {
              Pigeon.RecentSessionChangeMessageItem.Builder()
                .setSessionId(it.sessionId)
                .setSessionType(it.sessionType?.value?.toLong())
                .setFromAccount(it.fromAccount)
                .setUnreadCount(it.unreadCount.toLong())
                .setRecentMessageId(it.recentMessageId)
                .setFromNick(it.fromNick)
                .setContent(it.content)
                .setTime(it.time)
                .build()
            })
            .build()
        ) {}
      }
    }
  }

  override fun clearUnreadCount(
    sessionId: String,
    sessionType: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    val type = fromSessionTypeEnum(sessionType)
    messageService.clearUnreadCount(sessionId, type, simpleCallback(result))
  }

  override fun deleteAllSessionMessage(
    sessionId: String,
    sessionType: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    val type = fromSessionTypeEnum(sessionType)
    // The service's data argument is ignored; only code and msg are turned into the SimpleResponse
    // by consequence.
    messageService.deleteAllSessionMessage(sessionId, type) { code, msg, _ ->
      result.success(consequence(code, msg))
    }
  }

  override fun deleteSessionMessage(
    sessionId: String,
    sessionType: Long,
    messageIdList: MutableList<String>,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    val type = fromSessionTypeEnum(sessionType)
    messageService.deleteSessionMessage(sessionId, type, messageIdList) { code, msg, _ ->
      result.success(consequence(code, msg))
    }
  }

  override fun getSessionMessagesHistory(
    request: Pigeon.GetMessagesHistoryParamRequest,
    result: Pigeon.Result<Pigeon.CustomSessionMessageResponse>
  ) {
    // a missing session type is treated as -1
    val sessionType = (request.sessionType ?: -1L).toLong()
    // A missing type becomes -1, which maps to None, the same as any value other than 0.
    val typeEnum = fromSessionTypeEnum(sessionType)
    messageService.getSessionMessagesHistory(
      NERoomGetSessionMessagesHistoryParam(
        request.sessionId,
        typeEnum,
        request.fromTime,
        request.toTime,
        request.limit?.toInt(),
        when (request.order) {
          // Order 0 is forward and 1 is backward; null or any other value also searches forward.
          0L -> NEMessageSearchOrder.FORWARD
          1L -> NEMessageSearchOrder.BACKWARD
          else -> NEMessageSearchOrder.FORWARD
        }
      )
    ) { code, msg, data ->
      result.success(
        Pigeon.CustomSessionMessageResponse.Builder()
          .setCode(code.toLong())
          .setMsg(msg)
          .setSessionMessages(data?.map {
            // A null data list from the service yields an empty list, so Dart always receives a
            // list.
            it.mapToRoomCustomSessionMessage()
          } ?: listOf())
          .build()
      )
    }
  }

  override fun queryUnreadMessageList(
    sessionId: String,
    sessionType: Long,
    result: Pigeon.Result<Pigeon.CustomSessionMessageResponse>
  ) {
    // Same mapping as fromSessionTypeEnum: only 0 gives P2P, everything else None.
    val type = when (sessionType) {
      -1L -> NERoomSessionTypeEnum.None
      0L -> NERoomSessionTypeEnum.P2P
      else -> NERoomSessionTypeEnum.None
    }
    messageService.queryUnreadMessageList(sessionId, type) { code, msg, data ->
      result.success(
        Pigeon.CustomSessionMessageResponse.Builder()
          .setCode(code.toLong())
          .setMsg(msg)
          .setSessionMessages(data?.map {
            it.mapToRoomCustomSessionMessage()
          } ?: listOf())
          .build()
      )
    }
  }

  override fun sendCustomMessage(
    sessionId: String?,
    userUuid: String,
    sessionType: Long,
    data: String,
    authorization: Pigeon.InjectedAuthorization?,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    // Here the session type skips the enum mapping and is passed as a raw Int; toInt keeps only
    // the low 32 bits of the Long.
    messageService.sendCustomMessage(
      sessionId,
      userUuid,
      sessionType.toInt(),
      data,
      authorization?.let {
        // With no authorization from Dart, null is passed and the service call goes without
        // injected credentials.
        NEInjectedAuthorization(it.appKey, it.user, it.token)
      },
      simpleCallback(result)
    )
  }

  override fun sendCustomMessageToRoom(
    roomUuid: String,
    sessionType: Long,
    data: String,
    authorization: Pigeon.InjectedAuthorization?,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    messageService.sendCustomMessageToRoom(
      roomUuid,
      sessionType.toInt(),
      data,
      authorization?.let {
        NEInjectedAuthorization(it.appKey, it.user, it.token)
      },
      simpleCallback(result)
    )
  }

}
