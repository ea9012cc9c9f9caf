/*
 * Turns session data pushed by IMRepository into one hot Flow of SessionCustomMessageEvent.
 * Collection starts a callbackFlow that registers a listener through observeReceiveSessionData.
 * The listener keeps only P2P messages and sends each converted event into a buffer. shareIn lets
 * every collector share that single registration, and when the last collector leaves, awaitClose
 * unregisters by passing null.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.yunxin.kit.roomkit.impl.model.SessionCustomMessageEvent
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

internal class IMEventsRepositoryImpl(private val imRepository: IMRepository) : IMEventsRepository {
  /**
   * Lazy, so the shared flow is built once on first access and every read of sessionEvents returns
   * that same instance.
   */
  private val _sessionEvents by lazy {
    callbackFlow {
          // Example: a batch holding one IMCustomSessionP2PMessage and one IMCustomSessionChange
          // yields exactly one event; other subtypes are dropped silently.
          val listener: (List<IMCustomSessionMessage>) -> Unit = { data ->
            // 过滤p2p消息
            val p2pEvents = data.filterIsInstance<IMCustomSessionP2PMessage>()
            val events =
                p2pEvents.map {
                  // fromAccount and fromNick are not carried into the event.
                  SessionCustomMessageEvent(
                      sessionId = it.sessionId,
                      sessionType = it.sessionType,
                      messageId = it.messageId,
                      data = it.attachment,
                      time = it.time)
                }
            events.forEach {
              RoomLog.i(TAG, "receive chatroom channel room event: ${it.javaClass.simpleName}")
              // trySend never suspends, so a plain callback can call it. With DROP_OLDEST below, a
              // full buffer never fails the send. A failure, such as after the channel closes, is
              // only logged and that event is lost.
              val result = trySend(it)
              result.onFailure { throwable ->
                RoomLog.i(TAG, "send chatroom channel room event fail: ${throwable?.message}")
              }
            }
          }
          imRepository.observeReceiveSessionData(listener)
          awaitClose {
            RoomLog.i(TAG, "stop observe session data")
            // Runs once the upstream is cancelled. WhileSubscribed() with no timeout cancels it as
            // soon as the last collector leaves, and a later collector registers again.
            imRepository.observeReceiveSessionData(null)
          }
        }
        .buffer(onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .shareIn(CoroutineRunner.globalScope, SharingStarted.WhileSubscribed())
  }

  override val sessionEvents: Flow<SessionCustomMessageEvent>
    get() = _sessionEvents

  companion object {
    private const val TAG = "IMEventsRepository"
  }
}
