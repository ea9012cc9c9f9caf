/*
 * Integer media crypto modes; SM4 in ECB mode, code 0, is the only one.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKCryptoMode {
    int kLiteSDKCryptoSM4ECB = 0;
}
