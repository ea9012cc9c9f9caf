/*
 * Two range audio mode codes: 0 for default and 1 for team.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKRangeAudioMode {
    int kLiteRangeAudioModeDefault = 0;
    int kLiteRangeAudioModeTeam = 1;
}
