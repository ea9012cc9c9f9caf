/*
 * Holds virtual background settings as public fields with defaults (type 1, white color, empty
 * source, blur degree 3). Native code reads each field through its own getter.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

public class LiteSDKVirtualBackgroundSource {
    @CalledByNative public int    getBackgroundSourceType() { return backgroundSourceType; }
    @CalledByNative public int    getColor() { return color; }
    @CalledByNative public String getSource() { return source; }
    /**
     * Returns blur_degree. Per the field doc, it applies only to the blur type and takes 1 to 3.
     */
    @CalledByNative public int    getBlurDegree() { return blur_degree; }
    /**
     * 背景类型
     */
    public int backgroundSourceType = 1; //默认代表color
    /**
     * color格式，0x00RRGGBB
     */
    public int color = 0x00FFFFFF;
    /**
     * 自定义背景图地址，目前本地/http/https均支持，暂不支持apk asset相对路径
     */
    public String source = "";
    /**
     * 背景图景深参数，与backgroundSourceType为kLiteSDKVBSTypeBlur时生效 1/2/3
     **/
    public int blur_degree = 3; //默认值
}
