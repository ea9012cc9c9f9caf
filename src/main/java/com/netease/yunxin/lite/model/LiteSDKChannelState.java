/*
 * Integer channel lifecycle states, from idle through joining, joined and leaving to left, plus
 * rejoining after an abnormal drop and join failure.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKChannelState {
    int kLiteSDKChannelIdle = 0;             // 初始未加入
    int kLiteSDKChannelJoining = 1;          // 加入中
    int kLiteSDKChannelJoined = 2;           // 已加入
    int kLiteSDKChannelLeaving = 3;          // 离开中
    int kLiteSDKChannelLeave = 4;            // 已经离开
    int kLiteSDKChannelRejoining = 5;        // 异常离开,重新加入中
    int kLiteSDKChannelJoinFailed = 6;       // 加入失败
}
