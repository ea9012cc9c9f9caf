package com.netease.yunxin.kit.roomkit.api

/**
 * 直播信息。
 */

data class NERoomLiveInfo(

    /**
     * 合流转码的任务id
     */
    val taskId: String?,
    /**
     * 直播推流地址
     */
    val pushUrl: String?,

    /**
     *  聊天室id
     */
    val chatRoomId: String?,

    /**
     *  http拉流地址
     */
    val pullHttpUrl: String?,

    /**
     *  rtmp 拉流地址
     */
    val pullRtmpUrl: String?,

    /**
     *  RTS 拉流地址
     */
    val pullRtsUrl: String?,

    /**
     *  Hls 拉流地址
     */
    val pullHlsUrl: String?,

    /**
     * 直播标题
     */
    val title: String?,
    /**
     * 布局模式
     */
    val liveLayout: NERoomLiveLayout,
    /**
     * 直播密码
     */
    val password: String?,

    /**
     * 流布局的成员列表
     */
    var userUuidList: List<String>?,

    /**
     * 直播状态
     */
    var state: NERoomLiveState,

    /**
     * 扩展字段
     */
    val extensionConfig: String?,

    /**
     * 成员合图布局列表
     */
    val layoutCoordinateList: List<NERoomLiveStreamUserTranscoding>?
)
