/*
 * Integer codes choosing whether video favors frame rate, clarity, a balance, or neither, the
 * default.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKDegradationPreference {
    // 不进行特意的画质调整（默认值）
    int kLiteDegradationDefault = 0;
    // 优先保证帧率
    int kLiteDegradationMaintainFramerate = 1;
    // 优先保证清晰度
    int kLiteDegradationMaintainQuality = 2;
    // 均衡帧率和清晰度，自动平衡
    int kLiteDegradationBalanced = 3;
}
