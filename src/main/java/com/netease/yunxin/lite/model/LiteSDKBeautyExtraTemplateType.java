/*
 * Beauty template kinds, each carrying a fixed integer code.
 */
package com.netease.yunxin.lite.model;

public enum LiteSDKBeautyExtraTemplateType {
    /**
     * 滤镜效果
     */
    kRTCBeautyExtraTemplateTypeFilter(100),
    /**
     * 贴纸效果
     */
    kRTCBeautyExtraTemplateTypeSticker(200),
    /**
     * 美妆效果
     */
    kRTCBeautyExtraTemplateTypeMakeup(300);

    private final int value;

    LiteSDKBeautyExtraTemplateType(int value) {
        this.value = value;
    }

    /**
     * Returns that code, not the ordinal: the sticker kind gives 200, not 1.
     */
    public int getValue() {
        return value;
    }
}
