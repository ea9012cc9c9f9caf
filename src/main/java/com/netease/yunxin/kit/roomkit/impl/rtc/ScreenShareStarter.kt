/*
 * Runs once the member's video sub stream has been added, and starts the RTC engine's screen
 * capture with the stored config, projection result and projection callback. Before starting
 * capture, it cancels the controller's pending screen-share mute-state sync job. An engine result
 * of 0 is reported as success.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import android.content.Intent
import android.media.projection.MediaProjection
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig
import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class ScreenShareStarter(
    private val impl: RtcControllerImpl,
    private val neRtcScreenConfig: NERtcScreenConfig,
    private val screenShareResultData: Intent,
    private val mediaProjectionCallback: MediaProjection.Callback,
    private val eventCallback: ApiEventCallback<Unit>
) : () -> Unit {
    override fun invoke() {
        // add video sub stream success, start ScreenCapture
        RoomLog.i("RtcControllerImpl", "add video sub stream success")
        impl.cancelSyncScreenShareMuteStateJob()
        val ret = impl.rtcRepository.startScreenCapture(
            neRtcScreenConfig,
            screenShareResultData,
            mediaProjectionCallback
        )
        RoomLog.i(
            "RtcControllerImpl",
            "startScreenCaptureInner: config=$neRtcScreenConfig, " +
                "result=$ret"
        )

        // On a nonzero result the event callback gets the error code first, and stopScreenCapture
        // is called afterwards. Capture is therefore torn down even though no success was
        // reported.
        if (ret == 0) {
            // startScreenCapture success
            with(CallbackExt) { eventCallback.successWith(Unit) }
        } else {
            // start screen share error
            with(CallbackExt) { eventCallback.onResult(ret, "engine start screen share error") }
            // stop screen share
            impl.rtcRepository.stopScreenCapture()
        }
    }
}
