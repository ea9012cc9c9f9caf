/*
 * Merges room events from two IM channels, pass-through data and custom chatroom messages, into
 * one hot flow shared by all collectors. A callbackFlow registers both callbacks on first
 * collection, parses each payload through RoomEventFactory and sends on any event that parses.
 * Payloads that do not parse are dropped. When the last collector leaves, sharing stops and
 * awaitClose unregisters both callbacks; a later collector registers them again.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.api.model.NEYidunAntiSpamRes
import com.netease.yunxin.kit.roomkit.impl.im.IMChatroomCustomMessage
import com.netease.yunxin.kit.roomkit.impl.im.IMChatroomMessage
import com.netease.yunxin.kit.roomkit.impl.im.IMChatroomMessageListener
import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomEventFactory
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

internal class RoomEventsRepositoryImpl(private val imRepository: IMRepository) :
  RoomEventsRepository {

  /**
   * Created lazily once per repository, so every reader of roomEvents shares one upstream and one
   * pair of IM registrations.
   */
  private val _roomEventFlow: Flow<RoomEvent> by lazy {
    // Downstream, a full buffer drops the oldest queued event instead of blocking. shareIn keeps
    // no replay, so a collector sees only events that arrive after it subscribes.
    callbackFlow {
        imRepository.observePassThroughData { data ->
          RoomEventFactory.parseEvent(data)?.let { evt ->
            RoomLog.i(TAG, "receive passthrough channel room event: ${evt::class.java.simpleName}")
            // trySend does not suspend, which suits this plain callback; a failed send is only
            // logged and that event is lost.
            trySend(evt)
              .onFailure { e ->
                RoomLog.i(TAG, "send passthrough channel room event fail: ${e?.message}")
              }
          }
        }

        val chatroomMessageListener =
          object : IMChatroomMessageListener {
            override fun onReceiveIMChatroomMessage(
              chatroomId: String,
              messages: List<IMChatroomMessage>
            ) {
              // Only custom messages carry an attachStr to parse, so other message types in the
              // batch are skipped. One batch may yield several events, sent in arrival order.
              val customMessages = messages.filterIsInstance<IMChatroomCustomMessage>()
              customMessages.forEach { _ -> }
              customMessages
                .mapNotNull { RoomEventFactory.parseEventFromChatroomChannel(it.attachStr) }
                .forEach { evt ->
                  RoomLog.i(TAG, "receive chatroom channel room event: ${evt::class.java.simpleName}")
                  trySend(evt)
                    .onFailure { e ->
                      RoomLog.i(TAG, "send chatroom channel room event fail: ${e?.message}")
                    }
                }
            }

            // Anti-spam interceptions and attachment progress produce no room events here.
            override fun onIMAntiSpamMessageIntercepted(
              messageUuid: String,
              antiSpamRes: NEYidunAntiSpamRes
            ) {}

            override fun onIMMessageAttachmentProgress(
              messageUuid: String,
              transferred: Long,
              total: Long
            ) {}
          }

        imRepository.addChatroomMessageListener(chatroomMessageListener)

        // Suspends the producer until collection is cancelled, so both callbacks stay registered
        // meanwhile; the block runs on cancellation to unregister them.
        awaitClose {
          RoomLog.i(TAG, "stop observe pass through data")
          imRepository.observePassThroughData(null)
          imRepository.removeChatroomMessageListener(chatroomMessageListener)
        }
      }
      .buffer(onBufferOverflow = BufferOverflow.DROP_OLDEST)
      .shareIn(CoroutineRunner.globalScope, SharingStarted.WhileSubscribed())
  }

  override val roomEvents: Flow<RoomEvent>
    get() = _roomEventFlow

  companion object {
    private const val TAG = "RoomEventsRepository"
  }
}
