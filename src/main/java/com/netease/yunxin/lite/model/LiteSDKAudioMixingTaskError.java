/*
 * Lists the integer result codes for an audio mixing task: success, then failures in opening,
 * decoding, network access, memory, codecs and IO.
 */
package com.netease.yunxin.lite.model;

/**
 * Codes run without gaps from 0 to 15, and only 0 means success. The values 0 and 1 also appear in
 * the mixing task state interface with other meanings, so a caller must know which interface a
 * number came from before reading it.
 */
public interface LiteSDKAudioMixingTaskError {

    /* 成功 */
    public static final int kLiteSDKAudioMixingTaskOK = 0;

    /* 致命错误 */
    public static final int kLiteSDKAudioMixingTaskFatalError = 1;

    /* 打开媒体文件失败 */
    public static final int kLiteSDKAudioMixingTaskCanNotOpen = 2;

    /* 解码出错 */
    public static final int kLiteSDKAudioMixingTaskErrorDecode = 3;

    /* 中断 */
    public static final int kLiteSDKAudioMixingTaskInterrupt = 4;

    /* http错误 */
    public static final int kLiteSDKAudioMixingTaskHttpNotFound = 5;

    /* open错误 */
    public static final int kLiteSDKAudioMixingTaskErrorOpen = 6;

    /* 没有媒体信息 */
    public static final int kLiteSDKAudioMixingTaskErrorNoInfo = 7;

    /* 没有可以播放的流 */
    public static final int kLiteSDKAudioMixingTaskErrorNoStream = 8;

    /* 没有可用的 Codec */
    public static final int kLiteSDKAudioMixingTaskErrorNoCodec = 9;

    /* 内存分配失败 */
    public static final int kLiteSDKAudioMixingTaskErrorNoMemory = 10;

    /* Codec 打开失败 */
    public static final int kLiteSDKAudioMixingTaskErrorCodecOpen = 11;

    /* 媒体流信息非法 */
    public static final int kLiteSDKAudioMixingTaskErrorInvalidInfo = 12;

    /* 打开媒体流超时失败 */
    public static final int kLiteSDKAudioMixingTaskErrorOpenTimeout = 13;

    /* 网络IO连接超时 */
    public static final int kLiteSDKAudioMixingTaskErrorIOTimeout = 14;

    /* IO行为出错 */
    public static final int kLiteSDKAudioMixingTaskErrorIO = 15;

}
