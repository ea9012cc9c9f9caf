package com.netease.yunxin.lite.model;

/**
 * @brief  日志等级。
 */
public interface LiteSDKLogLevel{
    // fatal log only
    static final int kLiteSDKLogFatal = 0;

    // error log only
    static final int kLiteSDKLogError = 1;

    // warning, error log
    static final int kLiteSDKLogWarning = 2;

    // info, warning, error log
    static final int kLiteSDKLogInfo = 3;

    // 可打出sdk通过api传递的重要数据
    static final int kLiteSDKLogDetail = 4;

    // verbose,info, warning, error log
    static final int kLiteSDKLogVerbose = 5;

    // 常规等级debug以上log
    static final int kLiteSDKLogDebug = 6;
}
