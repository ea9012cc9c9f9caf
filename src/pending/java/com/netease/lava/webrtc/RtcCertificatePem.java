/*
 * Wraps PEM private key and certificate strings and creates new pairs through native code. Each
 * generateCertificate overload falls back to ECDSA when no key type is given and to DEFAULT_EXPIRY
 * when no lifetime is given.
 */
package com.netease.lava.webrtc;

/**
 * Holds a certificate and its private key in PEM form.
 */
public class RtcCertificatePem {
  public final String privateKey;
  public final String certificate;
  /**
   * Default lifetime in seconds: 2592000 / 86400 = 30 days.
   */
  private static final long DEFAULT_EXPIRY = 2592000;

  @CalledByNative
  public RtcCertificatePem(String privateKey, String certificate) {
    this.privateKey = privateKey;
    this.certificate = certificate;
  }

  public static RtcCertificatePem generateCertificate() {
    return nativeGenerateCertificate(PeerConnection.KeyType.ECDSA, DEFAULT_EXPIRY);
  }

  public static RtcCertificatePem generateCertificate(long expirySeconds) {
    return nativeGenerateCertificate(PeerConnection.KeyType.ECDSA, expirySeconds);
  }

  public static RtcCertificatePem generateCertificate(PeerConnection.KeyType keyType) {
    return nativeGenerateCertificate(keyType, DEFAULT_EXPIRY);
  }

  public static RtcCertificatePem generateCertificate(PeerConnection.KeyType keyType, long expirySeconds) {
    return nativeGenerateCertificate(keyType, expirySeconds);
  }

  private static native RtcCertificatePem nativeGenerateCertificate(
      PeerConnection.KeyType keyType, long expirySeconds);

  /**
   * These accessors are exposed to native code and return the same values as the public fields.
   */
  @CalledByNative
  String getCertificate() {
    return certificate;
  }

  @CalledByNative
  String getPrivateKey() {
    return privateKey;
  }
}
