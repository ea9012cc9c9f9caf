package com.netease.yunxin.flutter.plugins.roomkit.rtc

import android.graphics.SurfaceTexture
import com.netease.lava.webrtc.EglBase
import com.netease.lava.webrtc.EglRenderer
import com.netease.lava.webrtc.GlRectDrawer
import com.netease.lava.webrtc.VideoFrame

/** An EglRenderer that draws into a Flutter texture and reports first frames and size changes. */
class SurfaceTextureRenderer(name: String) : EglRenderer(name) {
    private val layoutLock = Any()
    private var rendererEvents: FlutterVideoRenderer.RendererEvents? = null
    private var isFirstFrameRendered = false
    private var rotatedFrameWidth = 0
    private var rotatedFrameHeight = 0
    private var frameRotation = 0
    private var texture: SurfaceTexture? = null

    fun init(sharedContext: EglBase.Context?, rendererEvents: FlutterVideoRenderer.RendererEvents) {
        this.rendererEvents = rendererEvents
        prepareToAttach()
        super.init(sharedContext, EglBase.CONFIG_PLAIN, GlRectDrawer())
    }

    fun surfaceCreated(texture: SurfaceTexture) {
        this.texture = texture
        createEglSurface(texture)
    }

    /** Forgets the last frame's state, so the next stream reports its first frame and size again. */
    fun prepareToAttach() {
        synchronized(layoutLock) {
            isFirstFrameRendered = false
            rotatedFrameWidth = 0
            rotatedFrameHeight = 0
            frameRotation = 0
        }
    }

    override fun onFrame(frame: VideoFrame) {
        synchronized(layoutLock) {
            if (!isFirstFrameRendered) {
                isFirstFrameRendered = true
                rendererEvents?.onFirstFrameRendered()
            }
            if (rotatedFrameWidth != frame.rotatedWidth || rotatedFrameHeight != frame.rotatedHeight ||
                frameRotation != frame.rotation
            ) {
                // The texture is sized to the rotated frame before Flutter is told the new size.
                texture?.setDefaultBufferSize(frame.rotatedWidth, frame.rotatedHeight)
                rendererEvents?.onFrameResolutionChanged(frame.buffer.width, frame.buffer.height, frame.rotation)
                rotatedFrameWidth = frame.rotatedWidth
                rotatedFrameHeight = frame.rotatedHeight
                frameRotation = frame.rotation
            }
        }
        super.onFrame(frame)
    }

    override fun release() {
        super.release()
        rendererEvents = null
        texture = null
    }
}
