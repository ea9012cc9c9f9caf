/*
 * Hides secrets such as tokens by starring all but a few leading and trailing characters.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

internal object StringMasker {
  /**
   * 将字符串中的敏感内容字段打掉，例如 token
   */
  fun maskSensitiveKeyInString(text: String?, key: String?): String? {
    if (text.isNullOrEmpty() || key.isNullOrEmpty()) return text
    val maskedKey = maskString(key)
    // Each occurrence of key is replaced by its masked form; with the defaults, keys of eight
    // characters or fewer leave the text unchanged.
    return text?.replace(key, maskedKey ?: "")
  }

  /**
   * 对字符串指定前x，后y位不打码。中间打码需要的星星字符可定制
   */
  fun maskString(input: String?, prefixLength: Int = 4, suffixLength: Int = 4, maskChar: Char = '*'): String? {
    if (input.isNullOrEmpty()) return input
    if (input.length <= prefixLength + suffixLength) return input

    val prefix = input.substring(0, prefixLength)
    val suffix = input.substring(input.length - suffixLength)
    // With the defaults, a 10-character input keeps 4 + 4 characters and stars the middle 2.
    val maskedSection = maskChar.toString().repeat(input.length - prefixLength - suffixLength)

    return prefix + maskedSection + suffix
  }
}
