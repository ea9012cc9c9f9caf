/*
 * Carries the objects that a peer connection is created with: an observer, required when the
 * builder is made, and an optional certificate verifier. Builder collects them, and
 * createPeerConnectionDependencies copies them into an immutable instance whose getters are
 * visible only within this package.
 */
package com.netease.lava.webrtc;

public final class PeerConnectionDependencies {
  private final PeerConnection.Observer observer;
  private final SSLCertificateVerifier sslCertificateVerifier;

  private PeerConnectionDependencies(PeerConnection.Observer observer, SSLCertificateVerifier sslCertificateVerifier) {
    this.observer = observer;
    this.sslCertificateVerifier = sslCertificateVerifier;
  }

  public static Builder builder(PeerConnection.Observer observer) {
    return new Builder(observer);
  }

  PeerConnection.Observer getObserver() {
    return observer;
  }

  SSLCertificateVerifier getSSLCertificateVerifier() {
    return sslCertificateVerifier;
  }

  public static class Builder {
    private PeerConnection.Observer observer;
    private SSLCertificateVerifier sslCertificateVerifier;

    private Builder(PeerConnection.Observer observer) {
      this.observer = observer;
    }

    public PeerConnectionDependencies createPeerConnectionDependencies() {
      return new PeerConnectionDependencies(
          observer,
          sslCertificateVerifier);
    }

    /**
     * Optional; if it is never called, getSSLCertificateVerifier returns null.
     */
    public Builder setSSLCertificateVerifier(SSLCertificateVerifier verifier) {
      this.sslCertificateVerifier = verifier;
      return this;
    }
  }
}
