/*
 * Picks a Camera1 or Camera2 enumerator at construction and answers the native side's device-name,
 * facing and format queries from it. It also listens for USB video devices being attached or
 * detached. When native code asks for Camera2 but the device ends up on Camera1, it sets the
 * process-wide isCamera2FallbackHappened flag, which CameraCapturerWrapper and later instances
 * read. USB changes refresh the Camera1 cache, mark detaches for Camera2Enumerator and are
 * reported to native code through usbDeviceChange. release unregisters the receiver that the
 * constructor registers.
 */
package com.netease.yunxin.lite.video.device.cameracapture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.device.HardwareLevel;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.util.CommonUtils;
import com.netease.yunxin.lite.video.device.cameracapture.core.CameraCaptureFormat;
import com.netease.yunxin.lite.video.device.cameracapture.core.CameraEnumerator;

import java.util.List;

public class CameraEnumeratorWrapper {
   private static final String TAG = "CameraEnumeratorWrapper";
   /**
    * Never cleared by the code here, so after one fallback every later wrapper and capturer in the
    * process uses Camera1.
    */
   public static volatile boolean isCamera2FallbackHappened = false;
   private CameraEnumerator cameraEnumerator;
   private Context context;
   /**
    * The type native code requested, kept unchanged and passed back with each USB change report;
    * camType holds the type actually chosen.
    */
   private volatile int nativeCameraType = 0;
    private volatile int camType = 0;
    private BroadcastReceiver usbChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            UsbDevice device =  intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            String action = intent.getAction();
            int interfaceCount = device.getInterfaceCount();
            // Stops at the first video-class interface, so a device with several such interfaces
            // is reported only once.
            for (int i = 0; i < interfaceCount; i++) {
                if ( device.getInterface(i).getInterfaceClass()  == 14) {  // USB video class, i.e. a webcam
                    if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                        Camera2Enumerator.onUsbCameraDeviceDetached();
                    }
                    Logging.i(TAG, "usbDeviceChange: " + action + " usbDevice: " + device.getDeviceName()+ "nativeCameraType: " + nativeCameraType);
                    // Both attach and detach refresh the Camera1 cache, but only a detach sets the
                    // Camera2 flag. Any action other than attach is reported to native code as
                    // false.
                    Camera1Enumerator.requiresCameraCacheRefresh();
                    usbDeviceChange(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action), nativeCameraType);
                    break;
                }
            }
        }
    };

    @CalledByNative
    @Keep
    public CameraEnumeratorWrapper(Context ctx, int taskType) {
        // The application context is stored for receiver registration, while the Camera2
        // enumerator below still receives ctx as passed.
        this.context = ctx.getApplicationContext();
        this.nativeCameraType = taskType;
        if ( Camera2Enumerator.isCamera2BlackList() ||  HardwareLevel.level() < 2 || Build.VERSION.SDK_INT <= 22 ) {// 22 is LOLLIPOP_MR1
            Logging.w(TAG, "device in Camera2 BlackList or build version too low, use Camera1!");
            this.camType = 1;
        } else {
            this.camType = taskType;
        }

        if (CameraEnumeratorWrapper.isCamera2FallbackHappened) {
            Logging.w(TAG, "Camera2 Fallback Happened, use Camera1!");
            this.camType = 1;
        }

        // Falls back to Camera1 when the type isn't 2, or when isSupported with a null name finds
        // any LEGACY camera among all cameras.
        if (this.camType != 2) {
            this.cameraEnumerator = new Camera1Enumerator();
       } else  if (Camera2Enumerator.isSupported(ctx, null)){
            this.cameraEnumerator = new Camera2Enumerator(ctx);
        } else {
            this.cameraEnumerator = new Camera1Enumerator();
        }

        // Only a Camera2 request that ended on Camera1 counts as a fallback; asking for Camera1
        // outright never sets the flag.
        if (this.nativeCameraType == 2 &&
                (this.cameraEnumerator instanceof Camera1Enumerator)) {
            isCamera2FallbackHappened = true;
        }

        enableListenerDeviceChange(true);
    }

    private void enableListenerDeviceChange(boolean enable) {

        if (context == null) {
            return;
        }
        Logging.i(TAG, "enableListenerDeviceChange , enable: " + enable);
        if (!enable) {
            context.unregisterReceiver(usbChangeReceiver);
            return;
        }
        IntentFilter usbDeviceStateFilter = new IntentFilter();
        usbDeviceStateFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbDeviceStateFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        CommonUtils.safeRegisterReceiver(context, usbChangeReceiver, usbDeviceStateFilter);
    }


    @CalledByNative
    @Keep
    public int getDeviceFacing(String deviceName) {
        if (cameraEnumerator != null) {
            return cameraEnumerator.getDeviceFacing(deviceName);
        } else {
            return -1;
        }
    }

    @CalledByNative
    @Keep
    public String[] getDeviceNames() {
        if (cameraEnumerator != null) {
            return cameraEnumerator.getDeviceNames();
        } else {
            return null;
        }
    }

    @CalledByNative
    @Keep
    public List<CameraCaptureFormat> getSupportedFormats(String deviceName) {
        if (cameraEnumerator != null) {
            return cameraEnumerator.getSupportedFormats(deviceName);
        } else {
            return null;
        }
    }

    /**
     * Implemented in native code. It receives whether the device was attached and the originally
     * requested camera type.
     */
    @Keep
    public static native void usbDeviceChange(boolean isAttached, int nativeTaskFallback);

    @Keep
    @CalledByNative
    public void release() {
        enableListenerDeviceChange(false);
    }
}
