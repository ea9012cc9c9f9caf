/*
 * Forwards audio device, volume and audio mode events from the device manager to native code,
 * tagging each call with a handle the native side supplies at construction and may replace later.
 * A read-write lock lets callbacks run concurrently while a handle swap waits for them to finish.
 */
package com.netease.yunxin.lite.audio;

import com.netease.lava.webrtc.CalledByNative;

import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AudioDeviceEventListener implements LavaAudioDeviceManager.AudioManagerEvents {

  private long mNativeHandle;

  private final ReadWriteLock mNativeHandleLock = new ReentrantReadWriteLock();

  @CalledByNative
  private AudioDeviceEventListener(long nativeHandle) {
    mNativeHandle = nativeHandle;
  }

  /**
   * The write lock waits until in-flight callbacks release their read locks, so none of them uses
   * the old handle after this returns.
   */
  @CalledByNative
  private void setNativeHandle(long nativeHandle) {
    mNativeHandleLock.writeLock().lock();
    mNativeHandle = nativeHandle;
    mNativeHandleLock.writeLock().unlock();
  }

  @Override
  public void onAudioDeviceChanged(int deviceType, Set<Integer> deviceList, boolean playoutDeviceChanged) {
    mNativeHandleLock.readLock().lock();
    onAudioDeviceChanged(mNativeHandle, deviceType, playoutDeviceChanged);
    mNativeHandleLock.readLock().unlock();
  }

  @Override
  public void onVolumeChange(int streamType, int percentage) {
    mNativeHandleLock.readLock().lock();
    onVolumeChange(mNativeHandle, streamType, percentage);
    mNativeHandleLock.readLock().unlock();
  }

  @Override
  public void onAudioModeChange(int mode) {
    mNativeHandleLock.readLock().lock();
    onAudioModeChange(mNativeHandle, mode);
    mNativeHandleLock.readLock().unlock();
  }

  private native void onAudioDeviceChanged(long nativeHandle,
      int deviceType,
      boolean playoutDeviceChanged);

  private native void onVolumeChange(long nativeHandle, int streamType, int percentage);

  private native void onAudioModeChange(long nativeHandle, int mode);
}
