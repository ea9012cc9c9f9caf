/*
 * Sends custom messages through a MessageRepository chosen per call, and turns IM session
 * callbacks and two event flows into calls on the registered NEMessageChannelListener objects.
 * Nothing is subscribed until onInitializeComplete(true). Every public action first goes through
 * performActionIfInitializedOrFail with a callback made non-null by orEmpty, so callers may pass
 * null. Sends run as coroutines given that callback, while the session queries and deletions hand
 * the IM repository an NECallback that forwards code, message and data unchanged.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.model.NERoomGetSessionMessagesHistoryParam
import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum
import com.netease.yunxin.kit.roomkit.api.service.NEInjectedAuthorization
import com.netease.yunxin.kit.roomkit.api.service.NEMessageChannelListener
import com.netease.yunxin.kit.roomkit.api.service.NEMessageChannelService
import com.netease.yunxin.kit.roomkit.api.service.NERoomCustomMessage
import com.netease.yunxin.kit.roomkit.api.service.NERoomRecentSession
import com.netease.yunxin.kit.roomkit.api.service.NERoomSessionMessage
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.orEmpty
import com.netease.yunxin.kit.roomkit.impl.im.IMEventsRepository
import com.netease.yunxin.kit.roomkit.impl.im.IMRecentSessionListener
import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.im.IMSessionMessageAllDeletedListener
import com.netease.yunxin.kit.roomkit.impl.im.IMSessionMessageDeletedListener
import com.netease.yunxin.kit.roomkit.impl.model.CustomMessageEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomEventDeserializer
import com.netease.yunxin.kit.roomkit.impl.repository.MessageRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RepositoryCenter
import com.netease.yunxin.kit.roomkit.impl.repository.RoomEventsRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

/**
 * Custom messages to users and rooms go through the rooms server; the P2P sessions they leave are
 * read and managed through the IM repository, and what arrives is passed to the channel listeners.
 */
internal class MessageChannelServiceImpl(private val authorizationProvider: AuthorizationProvider) :
  CoroutineRunner(), InitializeAwareService, NEMessageChannelService {

  companion object {
    private const val TAG = "MessageChannelService"
  }

  /**
   * Every subscription set up in onInitializeComplete notifies this registry; adding or removing a
   * listener only changes who later notifications reach.
   */
  private val listeners = ListenerRegistry<NEMessageChannelListener>()

  /**
   * Looked up on first use rather than at construction, so RepositoryCenter is asked for the IM
   * repository only once initialization or an action needs it.
   */
  private val imRepository by lazy { RepositoryCenter.ofRepo(IMRepository::class.java) }

  /**
   * An NEInjectedAuthorization given to one call is wrapped in an InjectedAuthorizationProvider
   * for that request only; with null, the constructor's provider is used. The repository is
   * requested from RepositoryCenter anew on each send.
   */
  private fun messageRepository(authOption: NEInjectedAuthorization?): MessageRepository {
    val provider = authOption?.let { InjectedAuthorizationProvider(it) } ?: authorizationProvider
    return RepositoryCenter.ofRepo(MessageRepository::class.java, provider)
  }

  override fun onInitializeComplete(initialized: Boolean) {
    // A failed initialization registers nothing, so listeners then hear no session or room event
    // at all.
    if (!initialized) return
    // Each batch of changed sessions is mapped field by field and delivered as one list, so
    // listeners get one call per batch rather than one per session.
    imRepository.addSessionChangeListener(IMRecentSessionListener { changes ->
      val sessions = changes.map {
        NERoomRecentSession(
          it.sessionId, it.fromAccount, it.fromNick, it.sessionType, it.messageId,
          it.unreadCount, it.attachment, it.time
        )
      }
      listeners.notifyListeners { onSessionMessageRecentChanged(sessions) }
    })
    // A missing attachment becomes orEmpty's value and a null time becomes 0, because
    // IMCustomSessionMessage.time is nullable while NERoomSessionMessage takes a plain value.
    imRepository.addSessionMessageDeletedListener(IMSessionMessageDeletedListener { message ->
      val deleted = NERoomSessionMessage(
        message.sessionId, message.sessionType, message.messageId, message.attachment.orEmpty(),
        message.time ?: 0L
      )
      listeners.notifyListeners { onSessionMessageDeleted(deleted) }
    })
    imRepository.addSessionMessageAllDeletedListener(IMSessionMessageAllDeletedListener { sessionId, type ->
      listeners.notifyListeners { onSessionMessageAllDeleted(sessionId, type) }
    })
    // Collected in a coroutine of this CoroutineRunner, so initialization does not wait on the
    // flow; each session event becomes one onSessionMessageReceived call.
    launch {
      RepositoryCenter.ofRepo(IMEventsRepository::class.java).sessionEvents.collect { event ->
          val message = NERoomSessionMessage(
            event.sessionId, event.sessionType, event.messageId, event.data.orEmpty(), event.time
          )
          listeners.notifyListeners { onSessionMessageReceived(message) }
        }
    }
    launch {
      // Only a CustomMessageEvent whose cmd lies in
      // MESSAGE_CHANNEL_CUSTOM_MESSAGE_EVENT_TYPE_RANGE is passed on; every other room event is
      // ignored here.
      RepositoryCenter.ofRepo(RoomEventsRepository::class.java).roomEvents.collect { event ->
        if (event is CustomMessageEvent &&
          event.cmd in RoomEventDeserializer.MESSAGE_CHANNEL_CUSTOM_MESSAGE_EVENT_TYPE_RANGE
        ) {
          // String data is passed as it is and anything else is turned into text with toString, so
          // a null payload arrives as the text "null". The sender given to NERoomCustomMessage is
          // null.
          val data = event.data as? String ?: event.data.toString()
          val message = NERoomCustomMessage(null, data, event.roomUuid, event.cmd)
          listeners.notifyListeners { onCustomMessageReceived(message) }
        }
      }
    }
  }

  override fun addMessageChannelListener(listener: NEMessageChannelListener) {
    RoomLog.api(TAG, "addMessageChannelListener: $listener")
    listeners.addListener(listener)
  }

  override fun removeMessageChannelListener(listener: NEMessageChannelListener) {
    RoomLog.api(TAG, "removeMessageChannelListener: $listener")
    listeners.removeListener(listener)
  }

  /**
   * Same as the overload below with no injected authorization, so the constructor's provider is
   * used for the request.
   */
  override fun sendCustomMessage(
    roomUuid: String?,
    userUuid: String,
    commandId: Int,
    data: String,
    callback: NECallback<in Unit>?
  ) = sendCustomMessage(roomUuid, userUuid, commandId, data, null, callback)

  override fun sendCustomMessage(
    roomUuid: String?,
    userUuid: String,
    commandId: Int,
    data: String,
    authOption: NEInjectedAuthorization?,
    callback: NECallback<in Unit>?
  ) {
    RoomLog.api(TAG, "sendCustomMessage: room=$roomUuid, user=$userUuid, command=$commandId")
    val cb = callback.orEmpty()
    // The send runs only once the service is initialized; otherwise
    // performActionIfInitializedOrFail deals with cb. roomUuid may be null here, unlike in
    // sendCustomMessageToRoom.
    performActionIfInitializedOrFail(cb) {
      launch(cb) { messageRepository(authOption).sendMessage(roomUuid, userUuid, commandId, data) }
    }
  }

  override fun sendCustomMessageToRoom(
    roomUuid: String,
    localExtension: Int,
    data: String,
    callback: NECallback<in Unit>?
  ) = sendCustomMessageToRoom(roomUuid, localExtension, data, null, callback)

  override fun sendCustomMessageToRoom(
    roomUuid: String,
    localExtension: Int,
    data: String,
    authOption: NEInjectedAuthorization?,
    callback: NECallback<in Unit>?
  ) {
    RoomLog.api(TAG, "sendCustomMessageToRoom: room=$roomUuid, command=$localExtension")
    val cb = callback.orEmpty()
    performActionIfInitializedOrFail(cb) {
      // localExtension is passed to sendMessageToRoom in the place of the command number, as the
      // log line above labels it.
      launch(cb) { messageRepository(authOption).sendMessageToRoom(roomUuid, localExtension, data) }
    }
  }

  override fun getSessionMessagesHistory(
    param: NERoomGetSessionMessagesHistoryParam,
    callback: NECallback<in List<NERoomSessionMessage>>?
  ) {
    RoomLog.api(TAG, "getSessionMessagesHistory: $param")
    val cb = callback.orEmpty()
    performActionIfInitializedOrFail(cb) {
      // Unlike the calls below, this one is not wrapped in launch: the IM repository is called on
      // the caller's thread and answers through the forwarding NECallback.
      imRepository.getSessionMessagesHistory(param, NECallback { code, msg, data -> cb.onResult(code, msg, data) })
    }
  }

  override fun clearUnreadCount(
    sessionId: String,
    sessionTypeEnum: NERoomSessionTypeEnum,
    callback: NECallback<in Unit>?
  ) {
    RoomLog.api(TAG, "clearUnreadCount: $sessionId")
    val cb = callback.orEmpty()
    performActionIfInitializedOrFail(cb) {
      // Started in a coroutine, but the result reaches cb through the forwarding NECallback, so it
      // is the IM repository that calls cb.
      launch { imRepository.clearUnreadCount(sessionId, sessionTypeEnum, NECallback { code, msg, data -> cb.onResult(code, msg, data) }) }
    }
  }

  override fun deleteAllSessionMessage(
    sessionId: String,
    sessionTypeEnum: NERoomSessionTypeEnum,
    callback: NECallback<in Unit>?
  ) {
    RoomLog.api(TAG, "deleteAllSessionMessage: $sessionId")
    val cb = callback.orEmpty()
    performActionIfInitializedOrFail(cb) {
      launch { imRepository.deleteAllSessionMessage(sessionId, sessionTypeEnum, NECallback { code, msg, data -> cb.onResult(code, msg, data) }) }
    }
  }

  override fun deleteSessionMessage(
    sessionId: String,
    sessionTypeEnum: NERoomSessionTypeEnum,
    messageUuidList: List<String>,
    callback: NECallback<in Unit>?
  ) {
    RoomLog.api(TAG, "deleteSessionMessage: $sessionId, $messageUuidList")
    val cb = callback.orEmpty()
    performActionIfInitializedOrFail(cb) {
      launch { imRepository.deleteSessionMessage(sessionId, sessionTypeEnum, messageUuidList, NECallback { code, msg, data -> cb.onResult(code, msg, data) }) }
    }
  }

  override fun queryUnreadMessageList(
    sessionId: String,
    sessionTypeEnum: NERoomSessionTypeEnum,
    callback: NECallback<in List<NERoomSessionMessage>>?
  ) {
    RoomLog.api(TAG, "queryUnreadMessageList: $sessionId")
    val cb = callback.orEmpty()
    performActionIfInitializedOrFail(cb) {
      launch { imRepository.queryUnreadMessageList(sessionId, sessionTypeEnum, NECallback { code, msg, data -> cb.onResult(code, msg, data) }) }
    }
  }
}
