/*
 * Adapts the room SDK's seat event listener to the Pigeon SeatEventSink, forwarding each seat
 * event to Dart. Seat indexes and other Int fields are widened to Long because the sink takes
 * Long, and the seat list is converted item by item. When eventSink is null, every event is
 * silently dropped.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener
import com.netease.yunxin.kit.roomkit.api.service.NESeatItem

class SeatListenerPlatform(private val eventSink: Pigeon.SeatEventSink?) :
  NESeatEventListener() {

  /**
   * One shared no-op reply is passed with every event, so any acknowledgement coming back from
   * Dart is ignored.
   */
  private val reply = Pigeon.SeatEventSink.Reply<Void> {}

  override fun onSeatListChanged(seatItems: List<NESeatItem>) {
    // Builds a new list in the SDK's order. An empty seatItems yields an empty list, which is
    // still sent.
    val items = ArrayList<Pigeon.SeatItem>()
    for (seatItem in seatItems) {
      items.add(
        Pigeon.SeatItem.Builder().setUserName(seatItem.userName).setUser(seatItem.user)
          .setUpdated(seatItem.updated).setStatus(seatItem.status.toLong())
          .setOnSeatType(seatItem.onSeatType.toLong()).setIndex(seatItem.index.toLong())
          .setIcon(seatItem.icon).build()
      )
    }
    eventSink?.onSeatListChanged(items, reply)
  }

  override fun onSeatRequestSubmitted(seatIndex: Int, user: String) {
    // Widening Int to Long never changes the value; for example, seat index 3 arrives in Dart as
    // 3.
    eventSink?.onSeatRequestSubmitted(seatIndex.toLong(), user, reply)
  }

  override fun onSeatRequestCancelled(seatIndex: Int, user: String) {
    eventSink?.onSeatRequestCancelled(seatIndex.toLong(), user, reply)
  }

  override fun onSeatRequestRejected(seatIndex: Int, user: String, operateBy: String) {
    eventSink?.onSeatRequestRejected(seatIndex.toLong(), user, operateBy, reply)
  }

  override fun onSeatRequestApproved(
    seatIndex: Int,
    user: String,
    operateBy: String,
    audioAvailable: Boolean
  ) {
    // audioAvailable is forwarded together with the operator, so Dart receives all four values the
    // SDK reports for an approval.
    eventSink?.onSeatRequestApproved(seatIndex.toLong(), user, operateBy, audioAvailable, reply)
  }

  override fun onSeatInvitationRejected(seatIndex: Int, user: String) {
    eventSink?.onSeatInvitationRejected(seatIndex.toLong(), user, reply)
  }

  override fun onSeatInvitationReceived(seatIndex: Int, user: String, operateBy: String) {
    eventSink?.onSeatInvitationReceived(seatIndex.toLong(), user, operateBy, reply)
  }

  override fun onSeatInvitationCancelled(seatIndex: Int, user: String, operateBy: String) {
    eventSink?.onSeatInvitationCancelled(seatIndex.toLong(), user, operateBy, reply)
  }

  override fun onSeatInvitationAccepted(
    seatIndex: Int,
    user: String,
    audioAvailable: Boolean
  ) {
    eventSink?.onSeatInvitationAccepted(seatIndex.toLong(), user, audioAvailable, reply)
  }

  override fun onSeatLeave(seatIndex: Int, user: String) {
    eventSink?.onSeatLeave(seatIndex.toLong(), user, reply)
  }

  override fun onSeatKicked(seatIndex: Int, user: String, operateBy: String) {
    eventSink?.onSeatKicked(seatIndex.toLong(), user, operateBy, reply)
  }

  override fun onSeatManagerAdded(managers: List<String>) {
    eventSink?.onSeatManagerAdded(managers, reply)
  }

  override fun onSeatManagerRemoved(managers: List<String>) {
    eventSink?.onSeatManagerRemoved(managers, reply)
  }
}
