package com.netease.yunxin.kit.roomkit.api

/**
 * 直播请求类。
 */
data class NERoomLiveRequest(
    /**
     * 直播标题
     */
    val title: String,
    /**
     * 直播间布局设置
     */
    val liveLayout: NERoomLiveLayout,
    /**
     * 直播密码，可为null
     */
    val password: String?,

    /**
     * 合流用户Uuid列表
     */
    val userUuidList: List<String>,

    /**
     * 直播扩展字段
     */
    val extensionConfig: String?,

    /**
     * 自定义布局信息
     */
    val layoutCoordinateList: List<NERoomLiveStreamUserTranscoding>? = null
)
