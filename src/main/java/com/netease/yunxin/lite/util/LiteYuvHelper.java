/*
 * Exposes one native routine that converts src of the given size and degree into I420 bytes in
 * dst.
 */
package com.netease.yunxin.lite.util;

public class LiteYuvHelper {
    public static native int nativeToI420(
            byte[] src, int width, int height, int degree, byte[] dst);
}
