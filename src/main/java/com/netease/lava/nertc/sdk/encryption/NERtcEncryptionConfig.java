/*
 * Carries the mode, string key and packet observer passed to enableEncryption.
 */
package com.netease.lava.nertc.sdk.encryption;

/** Media encryption settings. */
public class NERtcEncryptionConfig {
    /** The order gives the engine's values. */
    public enum EncryptionMode { GMCryptoSM4ECB, EncryptionModeCustom }

    public EncryptionMode mode;
    public String key;
    public NERtcPacketObserver observer;

    /**
     * Stores all three arguments as given, with no checks. The fields are public and can change
     * afterwards.
     */
    public NERtcEncryptionConfig(EncryptionMode mode, String key, NERtcPacketObserver observer) {
        this.mode = mode;
        this.key = key;
        this.observer = observer;
    }
}
