package com.netease.yunxin.kit.roomkit.api

/**
 * 直播功能接口。
 */
interface NERoomLiveController : NEBaseController {

    /**
     * 获取房间直播信息
     */
    fun getLiveInfo(): NERoomLiveInfo?

    /**
     * 开始直播
     *
     * @param request 开始直播参数 [NERoomLiveRequest]
     * @param callback 异步回调，成功回调 [NERoomLiveInfo]
     */
    fun startLive(
        request: NERoomLiveRequest,
        callback: NECallback<NERoomLiveInfo>
    )

    /**
     * 结束直播
     *
     * @param callback 异步回调
     */
    fun stopLive(callback: NECallback<Unit>)

    /**
     * 更新直播信息
     *
     * @param request 更新直播参数 [NERoomLiveRequest]
     * @param callback 异步回调，成功回调 [NERoomLiveInfo]
     */
    fun updateLive(
        request: NERoomLiveRequest,
        callback: NECallback<NERoomLiveInfo>
    )

    /**
     * 添加自定义合图属性
     * @param liveStreamTask 自定义合图属性
     * @param callback 异步回调
     */
    fun addLiveStreamTask(
        liveStreamTask: NERoomLiveStreamTaskInfo,
        callback: NECallback<Unit>? = null
    )

    /**
     * 更新自定义合图
     * @param liveStreamTask 自定义合图属性
     * @param callback 异步回调
     */
    fun updateLiveStreamTask(
        liveStreamTask: NERoomLiveStreamTaskInfo,
        callback: NECallback<Unit>
    )

    /**
     * 移除自定义合图
     * @param taskId 合图任务id
     * @param callback 异步回调
     */
    fun removeLiveStreamTask(
        taskId: String,
        callback: NECallback<Unit>? = null
    )
}
