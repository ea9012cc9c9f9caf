/*
 * Pairs each language with a Locale; AUTOMATIC captures the default locale at class load.
 */
package com.netease.yunxin.kit.roomkit.api

import java.util.Locale

enum class NERoomLanguage(val locale: Locale) {
  AUTOMATIC(Locale.getDefault()),
  CHINESE(Locale.CHINESE),
  ENGLISH(Locale.ENGLISH),
  JAPANESE(Locale.JAPANESE),
}
