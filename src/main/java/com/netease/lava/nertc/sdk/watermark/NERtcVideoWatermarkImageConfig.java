package com.netease.lava.nertc.sdk.watermark;

import java.util.ArrayList;

/** An image watermark; several images play as an animation at fps. */
public class NERtcVideoWatermarkImageConfig {
    public float wmAlpha = 1.0f;
    public int wmWidth;
    public int wmHeight;
    public int offsetX;
    public int offsetY;
    public ArrayList<String> imagePaths;
    public int fps;
    public boolean loop;
}
