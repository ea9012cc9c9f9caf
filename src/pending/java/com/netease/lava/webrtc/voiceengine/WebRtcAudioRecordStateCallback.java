/*
 * Relays each AudioRecord state event to native code by calling a static native method with a
 * stored native pointer. Start errors are sent as the enum constant's ordinal, so native code
 * depends on the order in which AudioRecordStartErrorCode declares its constants. No Java state is
 * kept apart from the pointer.
 */
package com.netease.lava.webrtc.voiceengine;

public class WebRtcAudioRecordStateCallback implements WebRtcAudioRecord.WebRtcAudioRecordStateCallback {
  /**
   * Opaque native handle, set once and passed unchanged to every native call.
   */
  private final long mNativeWebRtcAudioRecordStateCallback;

  private WebRtcAudioRecordStateCallback(long nativePtr) {
    this.mNativeWebRtcAudioRecordStateCallback = nativePtr;
  }

  @Override
  public void onWebRtcAudioRecordInitError(String errorMessage) {
    nativeOnWebRtcAudioRecordInitError(mNativeWebRtcAudioRecordStateCallback, errorMessage);
  }

  @Override
  public void onWebRtcAudioRecordStartError(
      WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, String errorMessage) {
    // Reordering or inserting enum constants changes the integers native code receives.
    nativeOnWebRtcAudioRecordStartError(
        mNativeWebRtcAudioRecordStateCallback, errorCode.ordinal(), errorMessage);
  }
  @Override
  public void onWebRtcAudioRecordError(String errorMessage) {
    nativeOnWebRtcAudioRecordError(mNativeWebRtcAudioRecordStateCallback, errorMessage);
  }
  @Override
  public void onWebRtcAudioRecordOpened() {
    nativeOnWebRtcAudioRecordOpened(mNativeWebRtcAudioRecordStateCallback);
  }
  @Override
  public void onWebRtcAudioRecordClosed() {
    nativeOnWebRtcAudioRecordClosed(mNativeWebRtcAudioRecordStateCallback);
  }

  private static native void nativeOnWebRtcAudioRecordInitError(long stateCallback,
      String errorMessage);
  private static native void nativeOnWebRtcAudioRecordStartError(long stateCallback,
      int AudioRecordStartErrorCode, String errorMessage);

  private static native void nativeOnWebRtcAudioRecordError(long stateCallback, String errString);
  private static native void nativeOnWebRtcAudioRecordOpened(long stateCallback);
  private static native void nativeOnWebRtcAudioRecordClosed(long stateCallback);
}
