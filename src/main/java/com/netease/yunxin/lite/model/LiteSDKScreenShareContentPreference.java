/*
 * Screen share content preference codes: 0 for motion and 1 for details.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKScreenShareContentPreference {
    // 动作优先
    int kLiteSDKScreenShareContentPreferenceMotion = 0;
    // 细节优先
    int kLiteSDKScreenShareContentPreferenceDetails = 1;
}
