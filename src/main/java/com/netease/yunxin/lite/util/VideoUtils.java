/*
 * Static helpers for video sizing: one reads the default display size as a rectangle, and one fits
 * a source resolution inside a target box while keeping its aspect ratio. The fitting compares
 * long edges with long edges and short with short, so orientation does not matter. It then rounds
 * both edges down to a multiple of the alignment step and restores the source orientation.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;

import com.netease.lava.webrtc.Size;

public class VideoUtils {

    /**
     * Step that output edges are rounded down to; with 2, every edge returned by alignment is
     * even.
     */
    private static int ALIGNMENT = 2;
    private static final int ALIGNMENT_DEFAULT = 2;

    /**
     * Rounds down to the nearest multiple of ALIGNMENT, e.g. 359.5 / 2 = 179.75, floor 179, result
     * 358.
     */
    public static int alignment(double value) {
        return ALIGNMENT * (int) Math.floor(value / (double) ALIGNMENT);
    }

    /**
     * Returns a rectangle anchored at the origin whose right and bottom are the default display's
     * width and height in pixels.
     */
    public static Rect getDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return new Rect(0, 0, point.x, point.y);
    }

    /**
     * 分辨率适配
     *
     * @param srcWidth  原始宽度
     * @param srcHeight 原始高度
     * @param dstWidth  目标宽度
     * @param dstHeight 目标高度
     * @return 实际分辨率
     */
    public static Size scaleSizeWithAlignment(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {

        // Any zero dimension skips scaling and returns the source size unchanged, which also
        // avoids dividing by zero below.
        if (srcWidth == 0 || srcHeight == 0 || dstWidth == 0 || dstHeight == 0) {
            return new Size(srcWidth, srcHeight);
        }

        int srcShortEdge = Math.min(srcWidth, srcHeight);
        int srcLongEdge = Math.max(srcWidth, srcHeight);
        int dstShortEdge = Math.min(dstWidth, dstHeight);
        int dstLongEdge = Math.max(dstWidth, dstHeight);

        float dstShortEdgeNew;
        float dstLongEdgeNew;

        // Pins the edge with the larger shrink ratio to the target and scales the other edge by
        // the source aspect ratio, so the result fits inside the target. Example: source 1280x720
        // and target 640x480 give ratios 2.0 and 1.5, so the long edge is 640 and the short edge
        // is 640*720/1280 = 360.
        if (1.0f * srcLongEdge / dstLongEdge > 1.0f * srcShortEdge / dstShortEdge) {
            dstLongEdgeNew = dstLongEdge;
            dstShortEdgeNew = 1.0f * dstLongEdge * srcShortEdge / srcLongEdge;
        } else {
            dstShortEdgeNew = dstShortEdge;
            dstLongEdgeNew = 1.0f * dstShortEdge * srcLongEdge / srcShortEdge;
        }

        int dstLongEdgeAlignment = alignment(dstLongEdgeNew);
        int dstShortEdgeAlignment = alignment(dstShortEdgeNew);

        // Restores the source orientation, so the example above becomes 640x360; a square source
        // takes the else branch, where both edges are equal anyway.
        if (srcWidth > srcHeight) {
            return new Size(dstLongEdgeAlignment, dstShortEdgeAlignment);
        } else {
            return new Size(dstShortEdgeAlignment, dstLongEdgeAlignment);
        }
    }
}
