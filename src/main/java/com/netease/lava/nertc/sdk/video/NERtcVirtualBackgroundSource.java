/*
 * Describes a virtual background by a type constant (1 color, 2 image, 3 blur) plus a color, an
 * image source and a blur degree; the no-argument form gives a color background of 0xFFFFFF with
 * blur degree 3.
 */
package com.netease.lava.nertc.sdk.video;

/** Virtual background: a color, an image or a blur. */
public class NERtcVirtualBackgroundSource {
    public static final int BACKGROUND_COLOR = 1;
    public static final int BACKGROUND_IMG = 2;
    public static final int BACKGROUND_BLUR = 3;

    public int backgroundSourceType = BACKGROUND_COLOR;
    public int color = 0xFFFFFF;
    public String source = "";
    public int blur_degree = 3;

    public NERtcVirtualBackgroundSource() {
    }

    /**
     * Sets every field as given, with no check on the type or the ranges.
     */
    public NERtcVirtualBackgroundSource(int backgroundSourceType, int color, String source, int blurDegree) {
        this.backgroundSourceType = backgroundSourceType;
        this.color = color;
        this.source = source;
        this.blur_degree = blurDegree;
    }
}
