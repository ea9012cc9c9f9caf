package com.netease.yunxin.lite.model;

/**
 * for meeting mode, sdk will distinguish uer as BROADCASTER or AUDIENCE in connection
 * for audience, all videos from broadcaster will be received. broadcaster can send audio and video to all audiences
 */
public interface LiteSDKUserRole {

    /**
     * Broadcaster
     */
    int KLiteSDKUserRoleBroadcaster = 0;

    /**
     * Audience
     */
    int KLiteSDKUserRoleAudience = 1;
}
