/*
 * Lists Camera2 devices, builds their capture formats from CameraCharacteristics, and decides
 * whether Camera2 may be used at all. getSupportedFormats reads the stream map and the target FPS
 * ranges. It scales FPS to thousandths of a frame per second through getFpsUnitFactor and
 * convertFramerates, filters sizes with getSupportedSizes, and derives each size's frame rate from
 * its minimum frame duration. isCamera2BlackList and isSupported are static gates that the
 * wrappers consult before choosing Camera2; isSupported also reads the process-wide USB detach
 * flag that onUsbCameraDeviceDetached sets. Failures from the camera service are logged and become
 * empty, null or -1 results instead of exceptions.
 */
package com.netease.yunxin.lite.video.device.cameracapture;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.SystemClock;
import android.util.AndroidException;
import android.util.Range;
import android.util.Size;

import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.video.device.cameracapture.core.CameraCaptureFormat;
import com.netease.yunxin.lite.video.device.cameracapture.core.CameraEnumerator;
import com.netease.yunxin.lite.video.device.cameracapture.core.CameraFrameRateRange;
import com.netease.yunxin.lite.video.device.cameracapture.core.CameraVideoCapturer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@TargetApi(21)
public class Camera2Enumerator implements CameraEnumerator {
  private static final String TAG = "Camera2Enumerator";
  /**
   * Minimum frame durations from the stream map are in nanoseconds, so dividing this constant by
   * one gives frames per second.
   */
  private static final double NANO_SECONDS_PER_SECOND = 1.0E9;

  /**
   * Set once a USB camera is detached and never cleared by the code here. While it is set,
   * isSupported checks only the named camera instead of every camera. It is volatile so a write
   * from the USB broadcast receiver is seen by threads that later call isSupported.
   */
  private static volatile boolean usbCameraDeviceDetached;
  final Context context;
  final CameraManager cameraManager;

  public Camera2Enumerator(Context context) {
    this.context = context;
    this.cameraManager = (CameraManager)context.getSystemService("camera");
  }

  /**
   * Multiplies both bounds of each range by unitFactor and keeps the array order, so [15, 30] with
   * factor 1000 becomes 15000 to 30000. An empty array yields an empty list.
   */
  public static List<CameraFrameRateRange> convertFramerates(Range<Integer>[] ranges, int unitFactor) {
    ArrayList list = new ArrayList();
    int length = ranges.length;

    for(int i = 0; i < length; ++i) {
      Range range = ranges[i];
      list.add(new CameraFrameRateRange((Integer)range.getLower() * unitFactor, (Integer)range.getUpper() * unitFactor));
    }

    return list;
  }

  /**
   * Copies each Android size into the library's Size type, one for one and in the same order.
   */
  private static List<com.netease.lava.webrtc.Size> convertSizes(Size[] sizes) {
    ArrayList list = new ArrayList();
    int length = sizes.length;

    for(int i = 0; i < length; ++i) {
      Size size = sizes[i];
      list.add(new com.netease.lava.webrtc.Size(size.getWidth(), size.getHeight()));
    }

    return list;
  }

  /**
   * Returns null instead of throwing when the camera service refuses access or the ID is unknown,
   * so callers must check for null.
   */
  private CameraCharacteristics getCameraCharacteristics(String cameraId) {
    try {
      return this.cameraManager.getCameraCharacteristics(cameraId);
    } catch (CameraAccessException e) {
      Logging.e(TAG, "Camera access exception: " + e);
      return null;
    } catch (RuntimeException e) {
      Logging.e(TAG, "Camera access exception: " + e);
      return null;
    }
  }

  /**
   * Returns the position of name in the current camera ID list. It returns -1 when the manager or
   * the list is null, when the list can't be read, or when no ID matches.
   */
  public static int getDeviceIndexByName(CameraManager cameraManager, String name) {
      if (null == cameraManager) {
          Logging.e(TAG, "CameraManager is null.");
          return -1;
      }

      String[] list = null;
      try {
          list = cameraManager.getCameraIdList();
          if (null == list) {
              Logging.e(TAG, "Get Camera ID list is null.");
              return -1;
          }
      } catch (AndroidException exception) {
          Logging.e(TAG, "Camera access exception: " + exception);
          return -1;
      }

      for (int i = 0; i < list.length; i++) {
          if (name.equals(list[i])) {
              return i;
          }
      }

      return -1;
  }

  /**
   * Infers the unit of the FPS ranges from the first one. An upper bound of 1000 or more means the
   * values are already in thousandths of a frame per second, giving factor 1; otherwise they are
   * whole frames, giving factor 1000. For example, a first range of [15, 30] gives 1000 and
   * [15000, 30000] gives 1. An empty array defaults to 1000.
   */
  public static int getFpsUnitFactor(Range<Integer>[] ranges) {
    if (ranges.length == 0) {
      return 1000;
    } else {
      return (Integer)(ranges[0]).getUpper() >= 1000 ? 1 : 1000;
    }
  }

  /**
   * Returns the SurfaceTexture output sizes. Hardware level 2 is the LEGACY level, and the list is
   * narrowed only on such devices running below API 22.
   */
  public static List<com.netease.lava.webrtc.Size> getSupportedSizes(CameraCharacteristics characteristics) {
    StreamConfigurationMap map = (StreamConfigurationMap)characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    int hardwareLevel = (Integer)characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
    List sizes = convertSizes(map.getOutputSizes(SurfaceTexture.class));
    if (Build.VERSION.SDK_INT >= 22 || hardwareLevel != 2) {
      return sizes;
    } else {
      // Legacy devices below API 22: keep only sizes matching the sensor's aspect ratio.
      Rect activeArray = (Rect)characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
      ArrayList filtered = new ArrayList();
      Iterator iterator = sizes.iterator();

      while(iterator.hasNext()) {
        com.netease.lava.webrtc.Size size = (com.netease.lava.webrtc.Size)iterator.next();
        // Cross-multiplying tests for equal aspect ratios without division. With a 4000x3000
        // array, 640x480 gives 4000*480 = 3000*640 = 1920000 and is kept, while 1280x720 gives
        // 2880000 against 3840000 and is dropped.
        if (activeArray.width() * size.height == activeArray.height() * size.width) {
          filtered.add(size);
        }
      }

      return filtered;
    }
  }

    /**
     * Returns true when the device, model or manufacturer matches any listed entry. Each check
     * only ever sets the flag, so a single match is enough and the order of checks doesn't matter.
     * The Samsung check uses contains for model series prefixes and equals for exact model names.
     */
    public static boolean isCamera2BlackList() {
        boolean blackList = false;

        if (Build.DEVICE.equalsIgnoreCase("ocean") && Build.MODEL.equalsIgnoreCase("oe106")) {
            blackList = true;
        }

        if (Build.DEVICE.equalsIgnoreCase("trident") && Build.MODEL.equalsIgnoreCase("de106")) {
            blackList = true;
        }

        if (Build.DEVICE.equalsIgnoreCase("shark") && Build.MODEL.equalsIgnoreCase("skr-a0")) {
            blackList = true;
        }

        if (Build.DEVICE.equalsIgnoreCase("on7xelte") && Build.MODEL.equalsIgnoreCase("SM-G610F")) {
            blackList = true;
        }

        if (Build.DEVICE.equalsIgnoreCase("m2c") && Build.MODEL.equalsIgnoreCase("M578CA")) {
            blackList = true;
        }

        if (Build.DEVICE.equalsIgnoreCase("hnnem-h")) {
            blackList = true;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("oneplus")) {
            blackList = true;
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            String modelWithUnderbar = Build.MODEL;
            if (modelWithUnderbar != null) {
                if (modelWithUnderbar.contains("SM-G930")
                        || modelWithUnderbar.contains("SM-G935")
                        || modelWithUnderbar.contains("SM-G950")
                        || modelWithUnderbar.contains("SM-G955")
                        || modelWithUnderbar.equals("SM-G892A")
                        || modelWithUnderbar.equals("SM-G892U")
                        || modelWithUnderbar.equals("SC-02H")
                        || modelWithUnderbar.equals("SC-02J")
                        || modelWithUnderbar.equals("SC-03J")
                        || modelWithUnderbar.equals("SCV33")
                        || modelWithUnderbar.equals("SCV35")
                        || modelWithUnderbar.equals("SCV36")
                ) {
                    blackList = true;
                }
            }
        }

        return blackList;
    }

    /**
     * Returns false if a checked camera reports the LEGACY hardware level or if reading
     * characteristics throws. Without a detached USB camera or without a name, every camera is
     * checked. A missing level makes the unboxing throw NullPointerException, which the
     * RuntimeException branch also turns into false.
     */
    public static boolean isSupported(Context context, String cameraName) {
        String[] cameraIds;
        CameraManager cManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        try {
            if (usbCameraDeviceDetached && cameraName != null) {  // 当为usb摄像头时，只需要判断指定摄像头的硬件参数
                CameraCharacteristics chars;
                int level;

                chars = cManager.getCameraCharacteristics(cameraName);
                level = chars.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    printHWSupportLevel(cameraName, level);
                    return false;
                }

            } else {
                cameraIds = cManager.getCameraIdList();
                // Stops at the first LEGACY camera, so a single such camera makes the whole device
                // unsupported for Camera2.
                for (String id : cameraIds) {
                    CameraCharacteristics chars = cManager.getCameraCharacteristics(id);
                    int level = chars.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                        printHWSupportLevel(id, level);
                        return false;
                    }
                }
            }

        } catch (CameraAccessException e) {
            Logging.e(TAG, "Camera access exception: " + e);
            return false;
        } catch (RuntimeException e) {
            Logging.e(TAG, "Camera access exception: " + e);
            return false;
        }

        return true;
    }

    /**
     * Logs a readable name for the hardware level. In the code here it is called only from
     * isSupported, just before returning false for a LEGACY camera.
     */
    private static void printHWSupportLevel(String id, int level) {
        final String levelString;
        switch (level) {
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                levelString = "LEGACY:" + "device has very limited capabilities";
                break;

            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL:
                levelString = "EXTERNAL:" + "device identical to a LIMITED level device,which is backed by an external camera";
                break;
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
                levelString = "LIMITED:" + "device represents the baseline feature set";
                break;
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
                levelString = "FULL:" + "device is capable of supporting advanced imaging applications.";
                break;
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3:
                levelString = "LEVEL_3:" + "device is capable of YUV reprocessing and RAW data capture,in addition to FULL-Level";
                break;
            default:
                levelString = "Unknown";
                break;
        }
        Logging.i(TAG, "CameraID: " + id + ", Camera2 support level:" + levelString);
    }

  /**
   * Builds a Camera2 capturer with fixed options, in the same order CameraCapturerWrapper passes
   * them: capture to texture on, high quality off, FPS follow on and profile -1.
   */
  public CameraVideoCapturer createCapturer(String cameraName, CameraVideoCapturer.CameraEventsHandler eventsHandler, String rotationCompat) {
    return new Camera2Capturer(this.context, cameraName, eventsHandler, true, false, true, -1, rotationCompat);
  }

  /**
   * Returns the LENS_FACING value, or -1 when the characteristics can't be read.
   */
  public int getDeviceFacing(String cameraName) {
    CameraCharacteristics characteristics = this.getCameraCharacteristics(cameraName);
    return characteristics != null ? (Integer)characteristics.get(CameraCharacteristics.LENS_FACING) : -1;
  }

  /**
   * Returns an empty array instead of null when the ID list can't be read, so callers can iterate
   * over the result directly.
   */
  public String[] getDeviceNames() {
    try {
      String[] cameraIds = this.cameraManager.getCameraIdList();
      return cameraIds;
    } catch (AndroidException e) {
      Logging.e(TAG, "Camera access exception: " + e);
      return new String[0];
    }
  }

  /**
   * Builds one format per supported size with pixel format 0. A camera whose characteristics can't
   * be read yields an empty list.
   */
  public List<CameraCaptureFormat> getSupportedFormats(String cameraName) {
    long startTime = SystemClock.elapsedRealtime();
    CameraCharacteristics characteristics;
      try {
          characteristics = this.cameraManager.getCameraCharacteristics(cameraName);
      } catch (Exception exception) {
          Logging.e(TAG, "getCameraCharacteristics(): " + exception);
          return new ArrayList<>();
      }

      StreamConfigurationMap map = (StreamConfigurationMap)characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    Range[] fpsRanges = (Range[])characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
    int unitFactor = getFpsUnitFactor(fpsRanges);
    List framerateRanges = convertFramerates(fpsRanges, unitFactor);
    List sizes = getSupportedSizes(characteristics);
    int maxFramerate = 0;

    CameraFrameRateRange range;
    // The update clause runs after each body step, so every range's max is folded into
    // maxFramerate. With no ranges the value stays 0.
    for(Iterator rangeIterator = framerateRanges.iterator(); rangeIterator.hasNext(); maxFramerate = Math.max(maxFramerate, range.max)) {
        range = (CameraFrameRateRange)rangeIterator.next();
    }

    List formats = new ArrayList();
    Iterator sizeIterator = sizes.iterator();

    while(sizeIterator.hasNext()) {
      com.netease.lava.webrtc.Size size = (com.netease.lava.webrtc.Size)sizeIterator.next();

      // Zero marks an unknown duration, either because the call below failed or because the map
      // reported none.
      long minFrameDuration = 0L;

      try {
          minFrameDuration = map.getOutputMinFrameDuration(SurfaceTexture.class, new Size(size.width, size.height));
      } catch (Exception e) {
          // Falls back to the highest reported frame rate below.
      }

      // Converts nanoseconds to frames per second, rounds, then scales to thousandths. For
      // example, 33333333 ns gives 1e9/33333333 = 30.0, rounded to 30 and stored as 30000. An
      // unknown duration uses the highest range maximum, which is already in the same unit.
      int framerate = minFrameDuration == 0L ? maxFramerate : (int)Math.round(NANO_SECONDS_PER_SECOND / (double)minFrameDuration) * 1000;
      formats.add(new CameraCaptureFormat(size.width, size.height, 0, framerate));

      Logging.i(TAG, "Format: " + size.width + "x" + size.height + "@" + framerate);
    }

    Logging.i(TAG, "Get supported formats for camera index " + cameraName + " done. Time spent: " + (SystemClock.elapsedRealtime() - startTime) + " ms.");
    return formats;
  }

  /**
   * Called from the USB receiver in CameraEnumeratorWrapper when a video-class device is detached.
   * Nothing here resets the flag it sets.
   */
  public static void onUsbCameraDeviceDetached() {
      usbCameraDeviceDetached = true;
  }
}
