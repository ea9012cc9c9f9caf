/*
 * Connects the Dart-side live-streaming API to the room kit's live controller, one room per call.
 * Each call looks up the room context by uuid and converts the pigeon request into the kit's
 * types. It then hands the kit a callback that turns the kit's code, message and data back into a
 * pigeon response. When the context or its live controller is absent, the call is answered at once
 * with a fixed code -1 response. Registration with the binary messenger happens on engine attach
 * and is cleared on detach.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import android.text.TextUtils
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.Result
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomLiveControllerApi
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomLiveInfo
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomLiveRequest
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomLiveResponse
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomLiveStreamTaskInfo
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.SimpleResponse
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomLiveConfig
import com.netease.yunxin.kit.roomkit.api.NERoomLiveInfo
import com.netease.yunxin.kit.roomkit.api.NERoomLiveRequest
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamAudioCodecProfile
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamAudioSampleRate
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamImageInfo
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamLayout
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamMode
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamTaskInfo
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamUserTranscoding
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamVideoScaleMode
import com.netease.yunxin.kit.roomkit.api.mapToLiveLayout
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import io.flutter.embedding.engine.plugins.FlutterPlugin

class RoomLiveControllerPlatform : RoomLiveControllerApi, IPlatform {

    /**
     * Resolved on first use, so the kit is asked for the service only when a call arrives, not
     * when the platform is constructed.
     */
    private val roomService by lazy {
        NERoomKit.instance.getService(NERoomService::class.java)
    }

    /**
     * The answer when there is no room context, live controller or live info.
     */
    private val liveUnsupported = RoomLiveResponse.Builder().setCode(-1).setMsg("Unsupported").build()


    /**
     * Copies a pigeon task description field by field into a new kit task info. The config and
     * layout blocks are skipped when absent, which leaves the kit object's own values. Mode, extra
     * info, recording flag, task id and stream URL are always set. Long fields narrow with
     * toInt(), so values outside the Int range wrap instead of failing.
     */
    private fun pigeonTaskInfo2NERoomLiveStreamTaskInfo(taskInfo: RoomLiveStreamTaskInfo): NERoomLiveStreamTaskInfo {
        val info = NERoomLiveStreamTaskInfo()
        if (taskInfo.config != null) {
            val nERoomLiveConfig = NERoomLiveConfig()
            val config = taskInfo.config
            // Only 1 selects HE-AAC; 0, 2 or any other value falls back to LC-AAC.
            nERoomLiveConfig.audioCodecProfile = when (config.audioCodecProfile) {
                1L -> NERoomLiveStreamAudioCodecProfile.ProfileHEAAC
                else -> NERoomLiveStreamAudioCodecProfile.ProfileLCAAC
            }
            nERoomLiveConfig.sampleRate = when (config.channels) {
                1L -> NERoomLiveStreamAudioSampleRate.Rate44100
                2L -> NERoomLiveStreamAudioSampleRate.Rate44100
                else -> NERoomLiveStreamAudioSampleRate.Rate32000
            }
            nERoomLiveConfig.audioBitrate = config.audioBitrate.toInt()
            nERoomLiveConfig.channels = config.channels.toInt()
            nERoomLiveConfig.singleVideoPassThrough = config.singleVideoPassthrough
            info.setConfig(nERoomLiveConfig)
        }

        if (taskInfo.layout != null) {
            val liveStreamLayout = NERoomLiveStreamLayout()
            val layout = taskInfo.layout
            if (layout.bgImage != null) {
                val bgImage = layout.bgImage
                // A background image whose URL is null or empty is dropped entirely, so its size
                // and position are ignored too.
                if (!TextUtils.isEmpty(bgImage.url)) {
                    val imageInfo = NERoomLiveStreamImageInfo()
                    imageInfo.height = bgImage.height.toInt()
                    imageInfo.width = bgImage.width.toInt()
                    imageInfo.url = bgImage.url
                    imageInfo.x = bgImage.x.toInt()
                    imageInfo.y = bgImage.y.toInt()
                    liveStreamLayout.backgroundImg = imageInfo
                }
            }
            // Entries are copied in the order given, and a present but empty list still sets an
            // empty transcoding list.
            if (layout.users != null) {
                val userTranscodingList = arrayListOf<NERoomLiveStreamUserTranscoding>()
                for (transcoding in layout.users) {
                    val user = NERoomLiveStreamUserTranscoding()
                    // A value of 1 crops to fill the box; any other value fits the video inside
                    // it.
                    user.adaption = when (transcoding.adaption) {
                        1L -> NERoomLiveStreamVideoScaleMode.ScaleCropFill
                        else -> NERoomLiveStreamVideoScaleMode.ScaleFit
                    }
                    user.audioPush = transcoding.audioPush
                    user.height = transcoding.height.toInt()
                    user.width = transcoding.width.toInt()
                    user.uuid = transcoding.userUuid
                    user.videoPush = transcoding.videoPush
                    user.x = transcoding.x.toInt()
                    user.y = transcoding.y.toInt()
                    user.zOrder = transcoding.zOrder.toInt()
                    userTranscodingList.add(user)
                }
                liveStreamLayout.userTranscodingList = userTranscodingList
            }
            liveStreamLayout.backgroundColor = layout.backgroundColor.toInt()
            liveStreamLayout.height = layout.height.toInt()
            liveStreamLayout.width = layout.width.toInt()
            info.layout = liveStreamLayout
        }
        // An lsMode of 1 means audio only; every other value, including 0, streams video.
        info.mode = when (taskInfo.lsMode) {
            1L -> NERoomLiveStreamMode.ModeAudio
            else -> NERoomLiveStreamMode.ModeVideo
        }
        info.setExtraInfo(taskInfo.extraInfo)
        info.setServerRecordEnabled(taskInfo.serverRecordEnabled)
        info.taskId = taskInfo.taskID
        info.streamUrl = taskInfo.streamURL
        return info
    }

    /**
     * Builds the reply for start, update and get calls. A null live info gives a response with no
     * live info, while a present one has its layout and state sent as their numeric values.
     */
    private fun roomLiveResponse(code: Int, msg: String?, liveInfo: NERoomLiveInfo?): RoomLiveResponse {
        return RoomLiveResponse.Builder().setCode(code.toLong()).setMsg(msg).setLiveInfo(
            if (null != liveInfo) {
                RoomLiveInfo.Builder().setChatRoomId(liveInfo.chatRoomId).setRtmpPullUrl(liveInfo.pullRtmpUrl)
                    .setHlsPullUrl(liveInfo.pullHlsUrl).setHttpPullUrl(liveInfo.pullHttpUrl).setLiveLayout(liveInfo.liveLayout.value.toLong())
                    .setPassword(liveInfo.password).setUserUuidList(liveInfo.userUuidList)
                    .setExtensionConfig(liveInfo.extensionConfig).setPushUrl(liveInfo.pushUrl)
                    .setTaskId(liveInfo.taskId).setState(liveInfo.state.value.toLong())
                    .setTitle(liveInfo.title).build()
            } else null
        ).build()
    }

    override fun addLiveStreamTask(
        roomUuid: String,
        taskInfo: RoomLiveStreamTaskInfo,
        result: Result<SimpleResponse>
    ) {
        // Conversion runs before the room lookup, so it happens even when the room turns out to be
        // missing.
        val info = pigeonTaskInfo2NERoomLiveStreamTaskInfo(taskInfo)
        // The safe-call chain falls through to the run block when no context or no live controller
        // exists for the uuid, and answers code -1 without reaching the live controller.
        roomService.getRoomContext(roomUuid)?.liveController?.addLiveStreamTask(
            info, simpleCallback(result)
        ) ?: run {
            result.success(roomContextNotFound)
        }
    }

    override fun getLiveInfo(roomUuid: String, result: Result<RoomLiveResponse>) {
        val liveInfo = roomService.getRoomContext(roomUuid)?.liveController?.getLiveInfo()
        // For example, an unknown roomUuid gives a null context, then a null liveInfo, then
        // liveUnsupported (code -1, "Unsupported"). A present info yields code 0 with an empty
        // message.
        val response = liveInfo?.let { roomLiveResponse(0, "", liveInfo) }
            ?: liveUnsupported
        result.success(response)
    }

    /**
     * Passing this instance routes each incoming live-controller message to the overrides here,
     * and the detach call passes null to unregister.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        RoomLiveControllerApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        RoomLiveControllerApi.setUp(binding.binaryMessenger, null)
    }

    override fun removeLiveStreamTask(roomUuid: String, taskID: String, result: Result<SimpleResponse>) {
        roomService.getRoomContext(roomUuid)?.liveController?.removeLiveStreamTask(
            taskID, simpleCallback(result)
        ) ?: run {
            result.success(roomContextNotFound)
        }
    }


    override fun startLive(
        roomUuid: String,
        request: RoomLiveRequest,
        result: Result<RoomLiveResponse>
    ) {
        // The integer layout code is mapped to the kit's layout type through mapToLiveLayout, and
        // the other fields pass through unchanged.
        val liveRequest = NERoomLiveRequest(
            request.title,
            request.liveLayout.toInt().mapToLiveLayout(),
            request.password,
            request.userUuidList,
            request.extensionConfig
        )
        // Unlike the task and stop calls, a missing context here is answered with liveUnsupported,
        // because the result type is RoomLiveResponse, not SimpleResponse.
        roomService.getRoomContext(roomUuid)?.liveController?.startLive(
            liveRequest, FlutterResultCallback<RoomLiveResponse, NERoomLiveInfo>(result) { code, msg, data ->
                roomLiveResponse(code, msg, data)
            }) ?: run {
            result.success(liveUnsupported)
        }
    }

    override fun stopLive(roomUuid: String, result: Result<SimpleResponse>) {
        // stopLive takes no request, and the kit's code and message are relayed through
        // simpleCallback.
        roomService.getRoomContext(roomUuid)?.liveController?.stopLive(simpleCallback(result)) ?: run {
            result.success(roomContextNotFound)
        }
    }

    override fun updateLive(
        roomUuid: String,
        request: RoomLiveRequest,
        result: Result<RoomLiveResponse>
    ) {
        // This mapping matches startLive, so both must change together if request fields are
        // added.
        val liveRequest = NERoomLiveRequest(
            request.title,
            request.liveLayout.toInt().mapToLiveLayout(),
            request.password,
            request.userUuidList,
            request.extensionConfig
        )
        roomService.getRoomContext(roomUuid)?.liveController?.updateLive(
            liveRequest, FlutterResultCallback<RoomLiveResponse, NERoomLiveInfo>(result) { code, msg, data ->
                roomLiveResponse(code, msg, data)
            }) ?: run {
            result.success(liveUnsupported)
        }
    }

    override fun updateLiveStreamTask(
        roomUuid: String,
        taskInfo: RoomLiveStreamTaskInfo,
        result: Result<SimpleResponse>
    ) {
        // Uses the same converter as addLiveStreamTask, so the whole task description is sent to
        // the kit, not only the changed fields.
        val info = pigeonTaskInfo2NERoomLiveStreamTaskInfo(taskInfo)
        roomService.getRoomContext(roomUuid)?.liveController?.updateLiveStreamTask(
            info, simpleCallback(result)
        ) ?: run {
            result.success(roomContextNotFound)
        }
    }
}
