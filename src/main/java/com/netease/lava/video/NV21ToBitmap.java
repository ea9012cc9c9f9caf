/*
 * Converts NV21 frame bytes into an ARGB_8888 Bitmap with the RenderScript YUV-to-RGB intrinsic,
 * through one shared instance. init must succeed before nv21ToBitmap can convert anything. release
 * tears down the RenderScript context and clears both fields so that a later init builds them
 * again. Each conversion creates its own input and output allocations and frees them before
 * returning.
 */
package com.netease.lava.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import com.netease.lava.webrtc.Logging;

public class NV21ToBitmap {

    private RenderScript rs;
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;

    private NV21ToBitmap() {

    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialization creates
     * exactly one instance.
     */
    private static class SingletonHolder {
        static NV21ToBitmap instance = new NV21ToBitmap();
    }

    public static NV21ToBitmap getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        // Runs while either member is null, so again after release. A null context logs an
        // error and leaves the converter unusable.
        if (rs == null || yuvToRgbIntrinsic == null) {
            if (context == null) {
                Logging.e("NV21ToBitmap", "init failed context null ");
                return;
            }
            rs = RenderScript.create(context);
            yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
        }
    }

    public Bitmap nv21ToBitmap(byte[] data, int width, int height) {
        Allocation in = null;
        Allocation out = null;
        try {
            // The input is a one-dimensional byte buffer as long as data. For NV21 that is
            // width*height*3/2, so 460,800 bytes for 640x480.
            Type.Builder yuvType = new Type.Builder(rs, Element.U8(rs)).setX(data.length);
            in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);
            Type.Builder rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
            out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
            in.copyFrom(data);
            yuvToRgbIntrinsic.setInput(in);
            yuvToRgbIntrinsic.forEach(out);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            out.copyTo(bitmap);
            return bitmap;
        } catch (Exception e) {
            Logging.e("NV21ToBitmap", "nv21ToBitmap failed: " + e.getMessage());
        } finally {
            // Both allocations are freed on success and on failure. The bitmap has already copied
            // its pixels out, so it stays valid.
            if (in != null) {
                in.destroy();
            }
            if (out != null) {
                out.destroy();
            }
        }

        return null;
    }


    public void release() {
        try {
            if (rs != null) {
                // finish waits for queued script work before the context is destroyed.
                rs.finish();
                rs.destroy();
            }
        } catch (Exception e) {
            Logging.e("NV21ToBitmap", "release error: " + e.getMessage());
        }
        // The fields are cleared even if destroy threw, so the null check in init rebuilds both.
        yuvToRgbIntrinsic = null;
        rs = null;
    }
}
