package com.netease.yunxin.lite.model;

/**
 * scale mode of render/display
 */
public interface LiteSDKVideoRenderScaleMode {

    /**
     * fit : render canvas will NOT crop the video frame, but will scale it to fill fitable to the canvas.
     *       There might have White space or Black space existing surrounding the video frame, depends on the canvas and frame aspect ratio.
     */
    int kLiteSDKVideoRenderScaleModeFit = 0;

    /**
     * full fill : render canvas will NOT crop the video frame, but will scale it to fill the whole canvas. video frame will be stretched to fit the whole canvas.
     */
    int kLiteSDKVideoRenderScaleModeFullFill = 1;

    /**
     * crop fill : render canvas will crop the video frame to fill the canvas, no white or black spare will appear.
     */
    int kLiteSDKVideoRenderScaleModeCropFill = 2;
}
