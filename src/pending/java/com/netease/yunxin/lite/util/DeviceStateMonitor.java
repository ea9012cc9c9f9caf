/*
 * Static start and stop pair called from native code that routes phone call state and app
 * foreground changes to a DeviceStateObserver. Call-state listening is registered only when
 * READ_PHONE_STATE is granted and no TelephonyManager is held yet. Foreground monitoring runs on
 * one shared HandlerThread created on the first start.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.ForegroundMonitor;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * Start a thread to monitor call state, forground/backgroud ...
 * */
@Keep
class DeviceStateMonitor {
    private static final String TAG = "DeviceStateMonitor";
    private static TelephonyManager mTelephonyManager;
    private static HandlerThread mThread;
    private static Handler mHandler;
    @CalledByNative
    private static void startMonitor(DeviceStateObserver observer) {
        Logging.i(TAG,"startMonitor");
        if(SystemPermissionUtils.checkReadPhoneState(ContextUtils.getContext())) {
            if (null == mTelephonyManager) {
                mTelephonyManager = (TelephonyManager) ContextUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                // Later calls skip this block while the manager is held, so only the observer
                // passed first receives call-state events.
                mTelephonyManager.listen(observer, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
        if(null==mThread){
            mThread=new HandlerThread(TAG);
            mThread.start();
            mHandler=new Handler(mThread.getLooper());
        }
        ForegroundMonitor.getInstance().startMonitor(mHandler);
        ForegroundMonitor.getInstance().addObserver(observer);
    }
    @CalledByNative
    private static void stopMonitor(DeviceStateObserver observer) {
        Logging.i(TAG,"stopMonitor");
        ForegroundMonitor.getInstance().removeObserver(observer);
        ForegroundMonitor.getInstance().stopMonitor();
        if(mThread!=null){
            LooperUtils.quitSafely(mHandler);
            mHandler=null;
            try {
                // Waits at most 200 ms for the looper thread to exit; if interrupted, mThread is
                // left set.
                mThread.join(200);
                mThread=null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if(null!= mTelephonyManager&&observer!=null){
            // LISTEN_NONE unregisters the observer, and clearing the manager lets the next start
            // register again.
            mTelephonyManager.listen(observer, PhoneStateListener.LISTEN_NONE);
            mTelephonyManager=null;
        }
    }
}
