/*
 * Places one background image on the mixing canvas by URL, position, size and layer, all read by
 * native code through the getters.
 */
package com.netease.yunxin.lite.model.live;

import com.netease.lava.webrtc.CalledByNative;

/**
 * 直播背景图片信息
 */
public class LiteSDKLiveStreamImageInfo {
    @CalledByNative
    public String getUrl() {
        return url;
    }
    @CalledByNative
    public int getX() {
        return x;
    }
    @CalledByNative
    public int getY() {
        return y;
    }
    @CalledByNative
    public int getWidth() {
        return width;
    }
    @CalledByNative
    public int getHeight() {
        return height;
    }
    @CalledByNative
    public int getzOrder() {
        // Returns zOrder unchanged. Per the field doc, layers 0 to 3 are all treated as 0, since
        // only one background image is supported.
        return zOrder;
    }
    /**
     * 背景图片的URL，支持图片格式包括JPEG、JPG、PNG。
     */
    public String url;
    /**
     * 背景图片在背景画布中的水平位置，左上角为原点。
     */
    public int x;
    /**
     * 背景图片在背景画布中的垂直位置，左上角为原点。
     */
    public int y;
    /**
     * 背景图片的宽度（像素）。如果宽度不为zero，则需填写不小于8的值。
     */
    public int width=0;
    /**
     * 背景图片的高度（像素）。如果高度不为zero，则需填写不小于8的值。
     */
    public int height=0;
    /**
     * 背景图片的层次。可选0、1、2、3，默认为0。0为最底层，1、2、3依次上移。
     * 只支持添加一张背景图，0-3多个层次不做严格限制，都视同0层处理。
     */
    public int zOrder=0;
}
