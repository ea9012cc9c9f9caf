package com.netease.lava.nertc.sdk.encryption;

/** Observes media packets for custom encryption. */
public interface NERtcPacketObserver {
}
