/*
 * Holds one virtual background setting: the kind of background plus the color, image and blur
 * level that go with it. backgroundSourceType takes a BackgroundSourceType constant and blurDegree
 * a BlurDegree constant, though neither field is checked against them.
 */
package com.netease.yunxin.kit.roomkit.api.model

class NERoomVirtualBackgroundSource(
    /**
     * 背景类型
     */
    var backgroundSourceType: Int,
    /**
     * 背景颜色
     */
    var color: Int,
    /**
     * 背景图片
     */
    var source: String,
    /**
     * 模糊程度
     */
    var blurDegree: Int
) {

    object BackgroundSourceType {
        /**
         * 背景色
         */
        const val BACKGROUND_COLOR = 1
        /**
         * 背景图
         */
        const val BACKGROUND_IMG = 2
        /**
         * 背景模糊
         */
        const val BACKGROUND_BLUR = 3
    }

    /**
     * Larger values mean stronger blur, from 1 (low) to 3 (high).
     */
    object BlurDegree {
        /**
         * 高度模糊
         */
        const val BLUR_DEGREE_HIGH = 3

        /**
         * 中度模糊
         */
        const val BLUR_DEGREE_MEDIUM = 2

        /**
         * 低度模糊
         */
        const val BLUR_DEGREE_LOW = 1
    }

    override fun toString(): String {
        // The color prints as unsigned hex, so an opaque black -16777216 shows as "0xff000000".
        return "NERoomVirtualBackgroundSource{" +
            "backgroundSourceType=" + backgroundSourceType +
            ", color=0x" + Integer.toHexString(color) +
            ", source='" + source + '\'' +
            ", blur_degree=" + blurDegree +
            '}'
    }
}
