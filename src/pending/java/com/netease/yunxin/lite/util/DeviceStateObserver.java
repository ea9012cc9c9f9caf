/*
 * Bridges Android call-state and foreground callbacks to a native object identified by a long
 * handle. Each callback maps its event and forwards it through a native method while holding the
 * read lock. setNativeObserver swaps the handle under the write lock, so the handle cannot change
 * while a forward is in flight.
 */
package com.netease.yunxin.lite.util;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.ForegroundMonitor;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.annotation.Keep;

import java.util.concurrent.locks.ReentrantReadWriteLock;

@Keep
class DeviceStateObserver extends PhoneStateListener implements ForegroundMonitor.Observer {
    private static final String TAG = "DeviceStateObserver";
    private final ReentrantReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();
    /**
     * Native handle, read only under the read lock once construction is done.
     */
    private long mNativeObserver;

    private DeviceStateObserver(long nativeObserver) {
        Logging.i(TAG, "constructor, native observer:0x" + Long.toHexString(nativeObserver));
        mNativeObserver = nativeObserver;
    }


    @CalledByNative
    private static DeviceStateObserver create(long nativeObserver) {
        Logging.i(TAG, "create: " + Long.toHexString(nativeObserver));
        // Built on the UI thread and returned only after construction finishes. A
        // PhoneStateListener binds its callbacks to the looper of the thread that creates it.
        return ThreadUtils.runOnUiThreadBlocking(() -> new DeviceStateObserver(nativeObserver));
    }

    @CalledByNative
    private void setNativeObserver(long nativeObserver) {
        Logging.i(TAG, "setNativeObserver:0x" + Long.toHexString(nativeObserver));
        mReadWriteLock.writeLock().lock();
        // Taking the write lock waits for any forward holding the read lock, so once this returns
        // no callback still uses the old handle.
        mNativeObserver = nativeObserver;
        mReadWriteLock.writeLock().unlock();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        Logging.i(TAG, "onCallStateChanged: " + state);
        super.onCallStateChanged(state, incomingNumber);
        final int phoneState;
        // Maps to native codes as idle 0, off-hook 2 and ringing 3; any other state is reported as
        // idle.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Logging.i(TAG, "PhoneState Listener , call idle: " + incomingNumber);
                phoneState = 0;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Logging.i(TAG, "PhoneState Listener , ringing : " + incomingNumber);
                phoneState = 3;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Logging.i(TAG, "PhoneState Listener , off hook : " + incomingNumber);
                phoneState = 2;
                break;
            default:
                phoneState = 0;
                break;
        }
        mReadWriteLock.readLock().lock();
        onCallStateChanged(mNativeObserver, phoneState);
        mReadWriteLock.readLock().unlock();
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        Logging.i(TAG, "onForegroundChanged: " + foreground);
        mReadWriteLock.readLock().lock();
        onForegroundChanged(mNativeObserver, foreground);
        mReadWriteLock.readLock().unlock();
    }

    private native void onCallStateChanged(long nativeObject, int phoneState);

    private native void onForegroundChanged(long nativeObject, boolean foreground);
}
