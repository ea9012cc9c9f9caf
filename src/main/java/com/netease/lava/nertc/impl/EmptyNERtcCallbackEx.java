/*
 * A do-nothing callback: each of its ten overridden handlers has an empty body. Errors,
 * disconnects, join and leave results, and user audio or video changes are all dropped.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.AbsNERtcCallbackEx;

/** A callback that ignores every event, used where the application gave none. */
public class EmptyNERtcCallbackEx extends AbsNERtcCallbackEx {
    @Override
    public void onUserVideoStop(long uid) {
    }

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onDisconnect(int reason) {
    }

    @Override
    public void onUserLeave(long uid, int reason) {
    }

    @Override
    public void onUserAudioStop(long uid) {
    }

    @Override
    public void onUserAudioStart(long uid) {
    }

    @Override
    public void onUserJoined(long uid) {
    }

    @Override
    public void onLeaveChannel(int res) {
    }

    @Override
    public void onJoinChannel(int res, long channelId, long elapsed, long uid) {
    }
}
