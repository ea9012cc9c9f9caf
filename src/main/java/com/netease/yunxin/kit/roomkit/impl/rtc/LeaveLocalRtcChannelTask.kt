/*
 * Adapts the controller's leaveLocalRtcChannel into a no-argument function object.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

private class LeaveLocalRtcChannelTask(
  private val controller: RtcControllerImpl
) : () -> Unit {
  override fun invoke() {
    controller.leaveLocalRtcChannel()
  }
}
