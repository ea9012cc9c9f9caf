package com.netease.yunxin.lite.model;

import com.netease.yunxin.lite.annotation.Keep;

/** Engine-side packet observer used by custom media encryption. */
@Keep
public interface LiteSDKPacketObserver {
}
