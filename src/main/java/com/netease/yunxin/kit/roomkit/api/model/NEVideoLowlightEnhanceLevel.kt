/*
 * Maps low-light enhancement levels to the integer codes 1 to 3 and back.
 */
package com.netease.yunxin.kit.roomkit.api.model

/**
 * 视频低照度增强等级
 */
enum class NEVideoLowlightEnhanceLevel(val value: Int) {
  /**
   * 质量等级
   */
  QUALITY(1),

  /**
   * 均衡等级
   */
  BALANCE(2),

  /**
   * 自动等级
   */
  AUTO(3);

  companion object {
    /**
     * 按数值查找等级，找不到时返回 [AUTO]
     */
    fun fromValue(value: Int): NEVideoLowlightEnhanceLevel {
      // Any code outside 1 to 3 gives AUTO: fromValue(0) returns AUTO and fromValue(2) returns
      // BALANCE.
      return entries.firstOrNull { it.value == value } ?: AUTO
    }
  }
}
