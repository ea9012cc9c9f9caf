/*
 * Declares an abstract class with no members, so it adds no behavior.
 */
package com.netease.lava.webrtc.voiceengine;

public abstract class AudioMixerHelper {
}
