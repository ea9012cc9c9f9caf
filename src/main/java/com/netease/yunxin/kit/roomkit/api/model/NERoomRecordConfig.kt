package com.netease.yunxin.kit.roomkit.api.model

/**
 * 录制配置项
 */
data class NERoomRecordConfig(
    /**
     * 录制模式。0：按 [modeList]进行录制，1：按
     * (流#有效状态)合并录制
     */
    val rtcRecordType: Int,
    /**
     * 用户自定义录制动作: 不传的录制mode不录制
     */
    val modeList: List<NERoomRecordMode>
)
