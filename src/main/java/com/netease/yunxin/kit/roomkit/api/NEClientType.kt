/*
 * Turns a platform name into a client type, using exact, case-sensitive matches against the
 * constant names. Null, lowercase or unknown names, and even "UNKNOWN" itself, are logged as
 * errors and return UNKNOWN.
 */
package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

/**
 *  Client platform type
 */
enum class NEClientType {
  UNKNOWN,
  IOS,
  ANDROID,
  PC,
  WEB,
  SIP,
  MAC,
  MINIAPP,
  H323;

  companion object {
    fun fromValue(clientType: String?): NEClientType {
      when (clientType) {
        ANDROID.name -> {
          return ANDROID
        }
        PC.name -> {
          return PC
        }
        IOS.name -> {
          return IOS
        }
        MAC.name -> {
          return MAC
        }
        SIP.name -> {
          return SIP
        }
        WEB.name -> {
          return WEB
        }
        H323.name -> {
          return H323
        }
        MINIAPP.name -> {
          return MINIAPP
        }
      }

      RoomLog.e("NEClientType", "parse failure， Unable to identify: $clientType")
      return UNKNOWN
    }
  }
}
