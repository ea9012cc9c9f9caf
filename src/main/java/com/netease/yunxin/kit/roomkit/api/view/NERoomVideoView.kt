/*
 * Wraps the RTC SDK's video view in a FrameLayout, so room code renders video through a kit-owned
 * view type. Both constructors add the inner SDK view so it fills this frame. The public methods
 * only forward mirroring, scaling and z-order settings to that inner view, and scaling is first
 * translated from the kit's own enum to the SDK's enum.
 */
package com.netease.yunxin.kit.roomkit.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.lava.api.IVideoRender
import com.netease.lava.nertc.sdk.video.NERtcVideoView

/**
 * 房间内视频显示布局
 */
open class NERoomVideoView : FrameLayout {
    /**
     * Property initializers run after the superclass constructor and before the constructor
     * bodies, so context is available here and the view already exists when initView adds it.
     */
    var rtcVideoView: NERtcVideoView = NERtcVideoView(context)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // MATCH_PARENT on both axes makes the video surface track this frame's size.
        addView(rtcVideoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * 设置是否镜像
     */
    fun setMirror(mirror: Boolean) {
        rtcVideoView.setMirror(mirror)
    }

    /** 视频窗口显示缩放模式。  */
    enum class VideoScalingType {
        /** 适应模式，此模式下视频可能不能全屏显示，两边或上下可能留有边框  */
        SCALE_ASPECT_FIT,

        /** 填满模式，此模式下视频完全填充显示窗口，但可能存在部分被裁剪  */
        SCALE_ASPECT_FILL,

        /** 平衡模式，综合前两者特点，执行中间值缩放，两边或上下可能留有适当边框  */
        SCALE_ASPECT_BALANCED
    }

    /**
     * 设置视频缩放模式
     */
    fun setScalingType(type: VideoScalingType) {
        // The kit enum maps one-to-one onto the SDK enum, and this when has no else branch, so
        // adding a constant to VideoScalingType fails to compile until it is mapped here.
        val sdkType = when (type) {
            VideoScalingType.SCALE_ASPECT_FIT -> {
                IVideoRender.ScalingType.SCALE_ASPECT_FIT
            }
            VideoScalingType.SCALE_ASPECT_BALANCED -> {
                IVideoRender.ScalingType.SCALE_ASPECT_BALANCED
            }
            VideoScalingType.SCALE_ASPECT_FILL -> {
                IVideoRender.ScalingType.SCALE_ASPECT_FILL
            }
        }

        rtcVideoView.setScalingType(sdkType)
    }

    /**
     * 设置插入置顶
     */
    fun setZOrderMediaOverlay(overlay: Boolean) {
        rtcVideoView.setZOrderMediaOverlay(overlay)
    }
}
