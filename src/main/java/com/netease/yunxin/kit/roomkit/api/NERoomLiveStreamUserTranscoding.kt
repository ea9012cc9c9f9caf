package com.netease.yunxin.kit.roomkit.api

/**
 * 直播单个用户布局数据类
 */
class NERoomLiveStreamUserTranscoding {

    /** 长度（视频显示的高度
     */
    var height = 0
    /* 宽度
     */
    var width = 0
    /**
     * 位置左坐标信息,像素点(相对于左上角
     */
    var x = 0
    /**
     * 位置上坐标信息,像素点(相对于左上角
     */
    var y = 0

    /**
     * 层级信息
     */
    var zOrder = 0
    /**
     * 用户uuid
     */
    lateinit var uuid: String
    /**
     * 该用户视频流是否推送
     */
    var videoPush = true
    /**
     * 该用户音频流是否推送
     */
    var audioPush = true

    /**
     * 用户视频填充模式
     */
    var adaption: NERoomLiveStreamVideoScaleMode? = null
}
