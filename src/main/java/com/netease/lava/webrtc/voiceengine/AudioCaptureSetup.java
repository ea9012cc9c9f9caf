/*
 * Offers a static prepare hook whose body does nothing when called.
 */
package com.netease.lava.webrtc.voiceengine;

public abstract class AudioCaptureSetup {
  public static void prepare() {
  }
}
