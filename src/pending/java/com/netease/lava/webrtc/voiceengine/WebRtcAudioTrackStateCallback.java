/*
 * Relays each AudioTrack state event to native code by calling a static native method with a
 * stored native pointer. Start errors are sent as the enum constant's ordinal, so native code
 * depends on the order in which AudioTrackStartErrorCode declares its constants. No Java state is
 * kept apart from the pointer.
 */
package com.netease.lava.webrtc.voiceengine;

public class WebRtcAudioTrackStateCallback implements WebRtcAudioTrack.WebRtcAudioTrackStateCallback {
  /**
   * Opaque native handle, set once and passed unchanged to every native call.
   */
  private final long nativeAudioTrackStateCallback;

  private WebRtcAudioTrackStateCallback(long nativePtr) {
    this.nativeAudioTrackStateCallback = nativePtr;
  }

  @Override
  public void onWebRtcAudioTrackInitError(String errorMessage) {
    nativeOnWebRtcAudioTrackInitError(nativeAudioTrackStateCallback, errorMessage);
  }

  @Override
  public void onWebRtcAudioTrackStartError(
      WebRtcAudioTrack.AudioTrackStartErrorCode errorCode, String errorMessage) {
    // Reordering or inserting enum constants changes the integers native code receives.
    nativeOnWebRtcAudioTrackStartError(
        nativeAudioTrackStateCallback, errorCode.ordinal(), errorMessage);
  }
  @Override
  public void onWebRtcAudioTrackError(String errorMessage) {
    nativeOnWebRtcAudioTrackError(nativeAudioTrackStateCallback, errorMessage);
  }
  @Override
  public void onWebRtcAudioTrackOpened() {
    nativeOnWebRtcAudioTrackOpened(nativeAudioTrackStateCallback);
  }
  @Override
  public void onWebRtcAudioTrackClosed() {
    nativeOnWebRtcAudioTrackClosed(nativeAudioTrackStateCallback);
  }

  private static native void nativeOnWebRtcAudioTrackInitError(long stateCallback,
      String errorMessage);
  private static native void nativeOnWebRtcAudioTrackStartError(long stateCallback,
      int AudioTrackStartErrorCode, String errorMessage);

  private static native void nativeOnWebRtcAudioTrackError(long stateCallback, String errString);
  private static native void nativeOnWebRtcAudioTrackOpened(long stateCallback);
  private static native void nativeOnWebRtcAudioTrackClosed(long stateCallback);
}
