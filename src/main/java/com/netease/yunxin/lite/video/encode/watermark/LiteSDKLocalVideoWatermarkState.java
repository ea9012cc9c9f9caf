package com.netease.yunxin.lite.video.encode.watermark;

/**
 * 添加水印状态
 */
public interface LiteSDKLocalVideoWatermarkState {
    /**
     * 添加水印成功
     */
    int kLiteSDKLocalVideoWatermarkStateSuccess = 0;
    /**
     * 设备不支持
     */
    int kLiteSDKLocalVideoWatermarkStateDeviceNotSupported = 1;
    /**
     * 图片格式不支持
     */
    int kLiteSDKLocalVideoWatermarkStateImageFormatNotSupported = 2;
    /**
     * 图片数量异常
     */
    int kLiteSDKLocalVideoWatermarkStateImageNumberError = 3;
    /**
     * 图片尺寸异常
     */
    int kLiteSDKLocalVideoWatermarkStateImageSizeError = 4;
    /**
     * 图片帧率异常
     */
    int kLiteSDKLocalVideoWatermarkStateImageFpsError = 5;
    /**
     * 字体异常
     */
    int kLiteSDKLocalVideoWatermarkStateFontError = 6;
    /**
     * 水印透明度异常
     */
    int kLiteSDKLocalVideoWatermarkStateWMAlphaErr = 7;
    /**
     * 水印内容为空
     */
    int kLiteSDKLocalVideoWatermarkStateTextContentEmpty = 8;
    /**
     * 水印已取消
     */
    int kLiteSDKLocalVideoWatermarkStateCancel = 20;
}
