package com.netease.yunxin.kit.roomkit.impl

/** CDN 播放流配置。 */
data class NEPlayStreamingConfig(
    /** CDN 流地址。 */
    var streamingUrl: String? = null,
    /** 播放延迟。 */
    var playOutDelay: Int = 2000,
    /** 重连超时时间。 */
    var reconnectTimeout: Int = 30000,
    /** 是否关闭音频流。 */
    var muteAudio: Boolean = false,
    /** 是否关闭视频流。 */
    var muteVideo: Boolean = false,
    /** 是否暂停拉流。 */
    var pausePullStream: Boolean = false
)
