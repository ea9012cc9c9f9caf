/*
 * Integer codes for how sound volume falls off with distance: logarithmic, linear, none, or linear
 * volume adjustment only, numbered 0 to 3.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKDistanceRolloffModel {
    /**
     * 声音的衰减模式为对数衰减模式
     */
    public static final int kLiteDistanceRolloffLogarithmic = 0;
    /**
     * 声音的衰减模式为线性衰减模式
     */
    public static final int kLiteDistanceRolloffLinear = 1;
    /**
     * 声音无衰减
     */
    public static final int kLiteDistanceRolloffNone = 2;
    /**
     * 只采用线性模式的音量调整
     */
    public static final int kLiteDistanceRolloffLinearOnly = 3;
}
