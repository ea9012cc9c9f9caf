package com.netease.yunxin.lite.video.render;

/**
 * 渲染的缩放类型
 */
public interface LiteScalingType {
    /**
     * 视频按比例缩放，完整显示在容器内
     */
    int kNERtcVideoScaleFit = 0;

    /**
     * 视频铺满容器
     */
    int kNERtcVideoScaleFullFill = 1;

    /**
     * 图像会被等比拉伸。
     * 如果图像的长宽比（宽除以高的值）与显示窗口不同，图像会被等比拉伸填满窗口，这有可能导致图像的上下方或左右方被裁减。
     */
    int kNERtcVideoScaleCropFill = 2;
}
