/*
 * Integer codes for the channel kinds: default, peer-to-peer and meeting.
 */
package com.netease.lava.nertc.impl;

public interface RtcChannelType {
    int DEFAULT = 0;
    int P2P = 1;
    int MEETING = 2;
}
