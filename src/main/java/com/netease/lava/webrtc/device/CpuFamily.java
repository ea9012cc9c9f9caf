/*
 * Declares an empty interface with no members.
 */
package com.netease.lava.webrtc.device;

public interface CpuFamily {
}
