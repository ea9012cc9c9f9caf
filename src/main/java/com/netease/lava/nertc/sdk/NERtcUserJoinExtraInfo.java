/*
 * Carries one custom text value for a user joining a room; a new instance holds an empty string
 * rather than null.
 */
package com.netease.lava.nertc.sdk;

/**
 * 加入房间对象
 */
public class NERtcUserJoinExtraInfo {
    /**
     * 表示用户加入房间时的信息
     */
    public String customInfo;

    public NERtcUserJoinExtraInfo() {
        customInfo = "";
    }

    @Override
    public String toString() {
        return "NERtcUserJoinExtraInfo{" +
                "customInfo='" + customInfo + '\'' +
                '}';
    }
}
