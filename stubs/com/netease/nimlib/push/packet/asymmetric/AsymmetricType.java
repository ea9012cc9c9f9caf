// Stand-in for the IM SDK's AsymmetricType (key negotiation).
package com.netease.nimlib.push.packet.asymmetric;

public enum AsymmetricType {
    RSA, SM2, RSA_OAEP_1, RSA_OAEP_256
}
