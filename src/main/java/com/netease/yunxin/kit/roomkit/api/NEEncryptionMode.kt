/*
 * Lists the encryption modes; GMCryptoSM4ECB is the only one.
 */
package com.netease.yunxin.kit.roomkit.api

enum class NEEncryptionMode {
  GMCryptoSM4ECB,
}
