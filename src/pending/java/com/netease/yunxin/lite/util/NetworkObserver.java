/*
 * Forwards NetworkMonitor events to a native observer identified by a raw pointer. Native code
 * constructs this with the pointer and can replace it through setNativeObserver under the write
 * lock. Each callback reads the pointer under the read lock and passes it to the matching static
 * native method, so a replacement never lands in the middle of a call. Connection types use
 * NetworkMonitorWrapper's codes. Collected addresses are flattened into an
 * address-to-network-handle map.
 */
package com.netease.yunxin.lite.util;

import android.net.NetworkCapabilities;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.NetworkMonitorAutoDetect;
import com.netease.yunxin.lite.annotation.Keep;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@Keep
class NetworkObserver implements NetworkMonitor.NetworkObserver {
  private static final String TAG = "NetworkObserver";
  /**
   * Native pointer. onNetworkCollect treats 0 as "no observer" and skips the native call.
   */
  private long mNativeObserver;
  private final ReentrantReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();

  @CalledByNative
  private NetworkObserver(long observer) {
    Logging.i(TAG, "constructor, native observer:0x" + Long.toHexString(observer));
    mNativeObserver = observer;
  }

  @CalledByNative
  private void setNativeObserver(long observer) {
    Logging.i(TAG, "setNativeObserver:0x" + Long.toHexString(observer));
    // Waits until no callback is inside its read-locked section, so once this returns, no callback
    // is still using the old pointer.
    mReadWriteLock.writeLock().lock();
    mNativeObserver = observer;
    mReadWriteLock.writeLock().unlock();
  }

  @Override
  public void onConnectionTypeChanged(NetworkMonitorAutoDetect.ConnectionType connectionType) {
    Logging.i(TAG, "onConnectionTypeChanged:" + connectionType);
    mReadWriteLock.readLock().lock();
    onConnectionTypeChanged(
        mNativeObserver, NetworkMonitorWrapper.convertConnectionType(connectionType));
    mReadWriteLock.readLock().unlock();
  }

  @Override
  public void onNetworkCapabilitiesChanged(NetworkCapabilities networkCapabilities) {
    Logging.i(TAG, "onNetworkCapabilitiesChanged:" + networkCapabilities);
    // The bandwidth getters need Lollipop, so on older systems the event is only logged.
    if (!Compatibility.runningOnLollipopOrHigher()) {
      return;
    }
    int downstreamBandwidthKbps = networkCapabilities.getLinkDownstreamBandwidthKbps();
    int upstreamBandwidthKbps = networkCapabilities.getLinkUpstreamBandwidthKbps();
    // Stays Integer.MIN_VALUE below Android Q, where getSignalStrength is not called.
    int signalStrength = Integer.MIN_VALUE;
    if (Compatibility.runningOnQOrHigher()) {
      signalStrength = networkCapabilities.getSignalStrength();
    }
    mReadWriteLock.readLock().lock();
    onNetworkCapabilitiesChanged(
        mNativeObserver, signalStrength, downstreamBandwidthKbps, upstreamBandwidthKbps);
    mReadWriteLock.readLock().unlock();
  }

  @Override
  public void onNetworkCollect(
      NetworkMonitorAutoDetect.NetworkInformation[] networkInformations, int result) {
    // Keys are textual host addresses. If an address appears on two networks, the handle of the
    // later network in the array wins.
    Map<String, Long> ipv4split = new HashMap<>();
    NetworkMonitorAutoDetect.IPAddress hostAddress;
    for (int i = 0; i < networkInformations.length; i++) {
      for (int j = 0; j < networkInformations[i].ipAddresses.length; j++) {
        hostAddress = networkInformations[i].ipAddresses[j];
        ipv4split.put(hostAddress.hostAddress.getHostAddress(), networkInformations[i].handle);
      }
    }

    mReadWriteLock.readLock().lock();
    // Checked under the read lock, so a pointer cleared concurrently is seen before the call.
    if (mNativeObserver != 0) {
      onNetworkCollect(mNativeObserver, ipv4split, result);
    }
    mReadWriteLock.readLock().unlock();
  }

  private static native void onNetworkCollect(
      long observer, Map<String, Long> ipv4Split, int result);

  private static native void onConnectionTypeChanged(long observer, int type);

  private static native void onNetworkCapabilitiesChanged(
      long observer, int signalStrength, int linkDownstreamBandwidthKbps, int linkUpstreamBandwidthKbps);
}
