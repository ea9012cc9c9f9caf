package com.netease.lava.nertc.sdk;

/** A data-channel message. */
public class NERtcDataExternalFrame {
    public byte[] externalData;
    public int dataSize;
}
