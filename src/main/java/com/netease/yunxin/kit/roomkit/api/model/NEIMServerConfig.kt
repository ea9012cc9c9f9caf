/*
 * Holds the IM server settings as mutable fields: lbs and link addresses with their backups, nos
 * hosts, key negotiation and transport encryption choices, and IP protocol and probe options. Each
 * enum carries the Int code it stands for.
 */
package com.netease.yunxin.kit.roomkit.api.model

import androidx.annotation.Keep

/** Private IM server addresses and link options; unset fields keep the IM SDK's defaults. */
@Keep
class NEIMServerConfig {
  var module: String? = null
  var version: Int = 0
  var lbs: String? = null
  var lbsBackup: List<String>? = null
  var link: String? = null
  var linkBackup: List<String>? = null
  var nosLbs: String? = null
  var nosUploader: String? = null
  var nosUploaderHost: String? = null
  /**
   * HTTPS and the nos CDN default to on; every other field starts null or zero.
   */
  var httpsEnabled: Boolean = true
  var nosDownloader: String? = null
  var nosAccelerateHost: String? = null
  var nosAccelerateHostList: List<String>? = null
  var nosAccelerate: String? = null
  var nosCdnEnable: Boolean = true
  var ntServer: String? = null
  var bdServer: String? = null
  var dedicatedClusteFlag: Int = 0
  var negoKeyNeca: AsymmetricType? = null
  var negoKeyEncaKeyVersion: Int = 0
  var negoKeyEncaKeyParta: String? = null
  var negoKeyEncaKeyPartb: String? = null
  var commEnca: SymmetryType? = null
  var linkIpv6: String? = null
  var ipProtocolVersion: IPVersion? = null
  var probeIpv4Url: String? = null
  var probeIpv6Url: String? = null
  var handshakeType: HandshakeType? = null

  /**
   * The value Ints start at 1 here and in SymmetryType, but at 0 in IPVersion and HandshakeType.
   */
  enum class AsymmetricType(val value: Int) {
    RSA(1),
    SM2(2),
    RSA_OAEP_1(3),
    RSA_OAEP_256(4),
  }

  enum class SymmetryType(val value: Int) {
    RC4(1),
    AES(2),
    SM4(3),
  }

  enum class IPVersion(val value: Int) {
    IPV4(0),
    IPV6(1),
    ANY(2),
  }

  enum class HandshakeType(val value: Int) {
    V0(0),
    V1(1),
  }
}
