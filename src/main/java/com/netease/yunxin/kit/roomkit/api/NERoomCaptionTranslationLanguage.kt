/*
 * Lists the caption translation languages, with NONE among them.
 */
package com.netease.yunxin.kit.roomkit.api

enum class NERoomCaptionTranslationLanguage {
  NONE,
  CHINESE,
  ENGLISH,
  JAPANESE,
}
