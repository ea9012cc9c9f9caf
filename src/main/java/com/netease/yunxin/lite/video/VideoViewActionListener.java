package com.netease.yunxin.lite.video;

/** Told when a view changes how it shows its stream. */
public interface VideoViewActionListener {
    void mirrorChange(int streamType, boolean isMirror);
}
