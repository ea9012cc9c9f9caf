/*
 * Callback that logs the system stopping media projection, then stops screen sharing on the held
 * RTC controller.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import android.util.Log

import com.netease.yunxin.kit.roomkit.api.NERoomRtcController

class MediaProjectionStoppedAction(private val rtcController: NERoomRtcController) :
    () -> Unit {

    override fun invoke() {
        Log.e("RtcControllerPlatform", "MediaProjection stopped by system")
        rtcController.stopScreenShare()
    }
}
