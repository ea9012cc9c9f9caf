/*
 * Connects the RTC engine's video render callbacks to a Flutter texture. Frames from onFrame go to
 * a per-texture SurfaceTextureRenderer, which is set up on the main thread when the first frame
 * arrives. Render events go back to Dart over an EventChannel named after the texture id. Each
 * event map carries that id. After dispose, a pending setup is skipped, and the renderer and
 * texture entry are released.
 */
package com.netease.yunxin.flutter.plugins.roomkit.rtc

import android.graphics.SurfaceTexture
import com.netease.lava.api.IVideoRender
import com.netease.lava.webrtc.EglBase
import com.netease.lava.webrtc.VideoFrame
import com.netease.yunxin.lite.video.VideoViewActionListener
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.view.TextureRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FlutterVideoRenderer(
    messenger: BinaryMessenger,
    private val entry: TextureRegistry.SurfaceTextureEntry,
    sharedEglContext: EglBase.Context?
) : IVideoRender, EventChannel.StreamHandler {
    private val id: Long
    private val eventChannel: EventChannel
    var eventSink: EventChannel.EventSink? = null
    private val texture: SurfaceTexture
    private var surfaceTextureRenderer: SurfaceTextureRenderer?
    private var sharedEglContext: EglBase.Context? = null

    /**
     * Stays null until the first mirror request. Once any value is stored, setMirror returns
     * without effect.
     */
    private var userRequestedMirror: Boolean? = null
    /**
     * isInitializeCalled stops the setup from being launched twice. isInitialized turns true only
     * after the main-thread setup has run.
     */
    private var isInitializeCalled = false
    private var isInitialized = false

    internal fun setRequestedMirror(isMirror: Boolean) {
        userRequestedMirror = isMirror
        this.isMirror = isMirror
        surfaceTextureRenderer?.setMirror(isMirror)
    }

    /**
     * Written by dispose and read inside the setup coroutine, which may run on another thread.
     */
    @Volatile
    private var disposed = false

    private var isMirror = false

    /**
     * Each callback moves to Dispatchers.Main before using the sink. An event sent while no Dart
     * listener is attached is dropped.
     */
    private val rendererEvents = object : RendererEvents {
        override fun onFirstFrameRendered() {
            GlobalScope.launch(Dispatchers.Main) {
                if (eventSink != null)
                    eventSink?.success(
                        mapOf(
                            "id" to id,
                            "event" to "onFirstFrameRendered",
                        )
                    )
            }
        }

        override fun onFrameResolutionChanged(width: Int, height: Int, rotation: Int) {
            GlobalScope.launch(Dispatchers.Main) {
                if (eventSink != null)
                eventSink?.success(
                    mapOf(
                        "id" to id,
                        "event" to "onFrameResolutionChanged",
                        "width" to width,
                        "height" to height,
                        "rotation" to rotation
                    )
                )
            }
        }
    }

    init {
        id = entry.id()
        texture = entry.surfaceTexture()
        surfaceTextureRenderer = SurfaceTextureRenderer("SurfaceTextureRenderer/$id")
        eventChannel = EventChannel(messenger, "NERoomKitFlutterVideoRenderer/Texture$id")
        eventChannel.setStreamHandler(this)

        // If the context is null, the field stays null and the renderer's init receives null.
        if (sharedEglContext != null) {
            this.sharedEglContext = sharedEglContext
        }
    }

    /**
     * Frames that arrive before isInitialized is true are dropped, not queued. If the first frame
     * arrives on the main thread, Main.immediate runs the setup inline, so that same frame is
     * rendered.
     */
    override fun onFrame(videoFrame: VideoFrame) {
        ensureRenderInitialized()

        if (isInitialized)
            surfaceTextureRenderer?.onFrame(videoFrame)
    }

    private fun ensureRenderInitialized() {
        if (!isInitializeCalled) {
            isInitializeCalled = true
            GlobalScope.launch(Dispatchers.Main.immediate) {
                if (disposed) return@launch
                surfaceTextureRenderer?.init(sharedEglContext, rendererEvents)
                surfaceTextureRenderer?.surfaceCreated(texture)
                isInitialized = true
            }
        }
    }

    override fun setVideoBufferType(videoBufferType: IVideoRender.VideoBufferType) {

    }

    /**
     * Always reports raw-data buffers, whatever setVideoBufferType was given.
     */
    override fun getVideoBufferType(): IVideoRender.VideoBufferType {
        return IVideoRender.VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA
    }

    override fun setScalingType(scalingType: IVideoRender.ScalingType) {
    }

    /**
     * After setMirror(true), a later setMirror(false) is ignored, so the view stays mirrored.
     */
    override fun setMirror(mirror: Boolean) {
        if (userRequestedMirror != null) {
            return
        }
        setRequestedMirror(mirror)
    }

    override fun isMirror(): Boolean {
        return isMirror
    }

    override fun clearImage() {
        surfaceTextureRenderer?.clearImage()
    }

    override fun setViewActionListener(videoViewActionListener: VideoViewActionListener?, i: Int) {

    }

    /**
     * Always reports external rendering, and setExternalRender has no effect.
     */
    override fun isExternalRender(): Boolean {
        return true
    }

    override fun setExternalRender(externalRender: Boolean) {
    }

    /**
     * Stores the sink from the Dart listener. onCancel clears it, and events are then dropped.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    /**
     * disposed is set first so that a setup coroutine still queued returns early. The texture
     * entry is released last, after the renderer that draws into it.
     */
    fun dispose() {
        disposed = true
        eventChannel.setStreamHandler(null)
        surfaceTextureRenderer?.let {
            it.release()
            surfaceTextureRenderer = null
        }
        sharedEglContext = null
        entry.release()
    }

    /**
     * Returns null once dispose has cleared the renderer.
     */
    internal fun prepareToAttach() = surfaceTextureRenderer?.prepareToAttach()

    interface RendererEvents {
        fun onFirstFrameRendered()

        /**
         * Called when the texture frame size has changed.
         *
         * @param width The new width of the texture.
         * @param height The new height of the texture.
         * @param rotation The new rotation of the texture.
         */
        fun onFrameResolutionChanged(width: Int, height: Int, rotation: Int)
    }

    /**
     * The texture id, also used in the channel name and in every event map.
     */
    fun id(): Long {
        return id
    }

}
