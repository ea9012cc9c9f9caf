/*
 * The base callback contract for channel and remote-user events. Both user join and leave come in
 * two forms: a deprecated one and a newer one that adds an extra-info object.
 */
package com.netease.lava.nertc.sdk;

public interface NERtcCallback {

    @Deprecated
    void onUserJoined(long uid);

    void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo);

    @Deprecated
    void onUserLeave(long uid, int reason);

    void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo);

    void onUserAudioStop(long uid);

    void onUserAudioStart(long uid);

    void onUserVideoStop(long uid);

    void onUserVideoStart(long uid, int streamType);

    void onDisconnect(int reason);

    void onLeaveChannel(int result);

    void onJoinChannel(int result, long channelId, long elapsed, long uid);

    void onClientRoleChange(int oldRole, int newRole);

}
