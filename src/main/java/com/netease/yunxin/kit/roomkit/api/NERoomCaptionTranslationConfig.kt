/*
 * Holds caption translation settings; every field is mutable, with null or false defaults.
 */
package com.netease.yunxin.kit.roomkit.api

data class NERoomCaptionTranslationConfig(
    var srcLanguage: String? = null,
    var srcLanguageArr: List<String>? = null,
    var dstLanguageArr: List<String>? = null,
    var needTranslateSameLanguage: Boolean = false,
)
