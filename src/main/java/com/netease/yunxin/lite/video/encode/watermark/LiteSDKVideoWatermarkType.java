package com.netease.yunxin.lite.video.encode.watermark;

/**
 * 视频水印类型定义
 */
public interface LiteSDKVideoWatermarkType {
    /**
     * 图片水印
     */
    int kLiteSDKVideoWatermarkTypeImage = 0;
    /**
     * 文字水印
     */
    int kLiteSDKVideoWatermarkTypeText = 1;
    /**
     * 时间戳水印
     */
    int kLiteSDKVideoWatermarkTypeTimestamp = 2;

}
