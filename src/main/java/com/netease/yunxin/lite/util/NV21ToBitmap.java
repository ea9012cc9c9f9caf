/*
 * Converts an NV21 frame into an ARGB_8888 Bitmap with RenderScript's YUV-to-RGB intrinsic,
 * rotating it when degree is nonzero. The RenderScript context and intrinsic are shared static
 * state. They are created lazily on the UI thread on first use and torn down by release. Any
 * failure is logged and yields null instead of throwing.
 */
package com.netease.yunxin.lite.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.Logging;

public class NV21ToBitmap {
  private static RenderScript rs;
  private static ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;

  private static void init() {
    if (rs == null) {
      rs = RenderScript.create(ContextUtils.getContext());
      yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }
  }

  @CalledByNative
  public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height, int degree) {
    try {
      // Creation is run blocking on the UI thread. Because init checks rs again, a second caller
      // that gets here does not create another context.
      if (rs == null) {
        ThreadUtils.runOnUiThreadBlocking(
            () -> {
              NV21ToBitmap.init();
            });
      }
      // The input is a flat byte allocation sized to the whole array, and the output is width by
      // height RGBA. For example, 640x480 NV21 data is 640*480*3/2 = 460800 bytes in and 307200
      // pixels out.
      Type.Builder yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
      Allocation in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

      Type.Builder rgbaType =
          new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
      Allocation out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);

      in.copyFrom(nv21);
      yuvToRgbIntrinsic.setInput(in);
      yuvToRgbIntrinsic.forEach(out);

      Bitmap bmpOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      out.copyTo(bmpOut);
      in.destroy();
      out.destroy();
      // Rotation builds a second bitmap from the full frame. For 90 or 270 degrees, its width and
      // height come out swapped.
      if (degree != 0) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        return Bitmap.createBitmap(bmpOut, 0, 0, width, height, matrix, false);
      }
      return bmpOut;
    } catch (Exception e) {
      Logging.e("NV21ToBitmap", "nv21ToBitmap failed: " + e.getMessage());
      return null;
    }
  }

  /**
   * Only rs is cleared, so the next conversion runs init again, which recreates both the context
   * and the intrinsic.
   */
  public static void release() {
    try {
      if (rs != null) {
        rs.finish();
        rs.destroy();
        rs = null;
      }
    } catch (Exception e) {
      Logging.e("NV21ToBitmap", "release error: " + e.getMessage());
    }
  }
}
