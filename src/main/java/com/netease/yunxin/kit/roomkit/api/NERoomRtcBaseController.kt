package com.netease.yunxin.kit.roomkit.api

import android.opengl.EGLContext
import com.netease.lava.api.IVideoRender
import com.netease.yunxin.kit.roomkit.api.model.NERoomCameraPositionType
import com.netease.yunxin.kit.roomkit.api.model.NERoomVideoConfig
import com.netease.yunxin.kit.roomkit.api.model.NERoomVirtualBackgroundSource
import com.netease.yunxin.kit.roomkit.api.model.NERoomVirtualBackgroundSupportedType
import com.netease.yunxin.kit.roomkit.api.view.NERoomVideoView

/**
 * 基础设备控制实现，用于管理RTC层摄像头，音频的控制，仅控制底层行为。
 */
interface NERoomRtcBaseController: NEBaseController {

    /**
     * 开启摄像头预览
     */
    fun startPreview(): Int

    /**
     * 绘制本地用户视频
     *
     * @param view 本地用户视频的画布渲染视图
     */
    fun startPreview(view: NERoomVideoView): Int

    /**
     * 停止摄像头预览
     */
    fun stopPreview(): Int

    /**
     * 停止摄像头预览
     *
     * @param keepRender 是否保持渲染
     */
    fun stopPreview(keepRender: Boolean): Int

    /**
     * 绑定视频View。
     */
    fun setupLocalVideoCanvas(view: NERoomVideoView?): Int

    /**
     * 设置本地视频view。传null时是及解绑本地视频画面
     *
     * @param render 本地视频的画布渲染视图
     */
    fun setupLocalVideoRender(render: IVideoRender?): Int

    /**
     * 切换前后摄像头
     */
    fun switchCamera(): Int

    /**
     * 切换到指定位置的摄像头
     */
    fun switchCameraWithPosition(position: NERoomCameraPositionType): Int

    /**
     * 设置本地视频配置
     */
    fun setLocalVideoConfig(videoConfig: NERoomVideoConfig): Int

    /**
     * 美颜美型开关
     * @param enable true:打开美颜美型false:关闭美颜美型
     */
    fun enableBeauty(enable: Boolean):Int

    /**
     * 开始美颜
     */
    fun startBeauty(): Int

    /**
     * 结束美颜
     */
    fun stopBeauty(): Int

    /**
     * 设置美型效果
     *
     * @param beautyType  美型类型
     * @param beautyLevel 美型强度
     */
    fun setBeautyEffect(beautyType: NERoomBeautyEffectType?, beautyLevel: Float): Int

    /**
     * 添加美颜滤镜
     *
     * @param resourcePath 美颜滤镜资源路径。
     */
    fun addBeautyFilter(resourcePath: String): Int

    /**
     * 删除美颜滤镜
     */
    fun removeBeautyFilter(): Int

    /**
     * 设置美颜滤镜强度
     *
     * @param beautyLevel 美颜滤镜强度
     */
    fun setBeautyFilterLevel(beautyLevel: Float): Int

    /**
     * 添加动态贴纸
     *
     * @param resourcePath 动态贴纸资源路径。
     */
    fun addBeautySticker(resourcePath: String): Int

    /**
     * 删除当前正在使用的动态贴纸
     */
    fun removeBeautySticker(): Int

    /**
     * 开启/关闭虚拟背景功能。
     *
     * @param enable 是否开启虚拟背景
     * @param source 虚拟背景参数
     */
    fun enableVirtualBackground(
        enable: Boolean,
        source: NERoomVirtualBackgroundSource?
    ): Int

    /**
     * 开启/关闭虚拟背景功能。
     *
     * @param enable 是否开启虚拟背景
     * @param source 虚拟背景参数
     * @param safe   开启/关闭过程中，是否等待安全的时机再执行。
     */
    fun enableVirtualBackground(
        enable: Boolean,
        source: NERoomVirtualBackgroundSource?,
        safe: Boolean
    ): Int

    /**
     * 获取虚拟背景支持信息
     */
    fun getVirtualBackgroundSupportedType(): NERoomVirtualBackgroundSupportedType?

    /**
     * 设置视频帧回调
     */
    fun setVideoFrameCallback(enable: Boolean =false,delegate : (NERoomVideoFrame) -> NERoomVideoFrame)

    /**
     * 获取EGL上下文
     */
    fun getEglContext(): EGLContext?
}
