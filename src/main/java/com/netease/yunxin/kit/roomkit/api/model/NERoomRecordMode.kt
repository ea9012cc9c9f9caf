package com.netease.yunxin.kit.roomkit.api.model

/**
 * 录制mode配置
 */
data class NERoomRecordMode(
    /**
     * 录制项：1：主流，2：辅流，3：混合流
     */
    val mode: Int
)
