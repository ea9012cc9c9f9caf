/*
 * Carries one custom text value for a user leaving a room; a new instance holds an empty string
 * rather than null.
 */
package com.netease.lava.nertc.sdk;

/**
 * 离开房间对象
 */
public class NERtcUserLeaveExtraInfo {
    /**
     * 表示用户离开房间时的信息
     */
    public String customInfo;

    public NERtcUserLeaveExtraInfo() {
        customInfo = "";
    }

    @Override
    public String toString() {
        return "NERtcUserLeaveExtraInfo{" +
                "customInfo='" + customInfo + '\'' +
                '}';
    }
}
