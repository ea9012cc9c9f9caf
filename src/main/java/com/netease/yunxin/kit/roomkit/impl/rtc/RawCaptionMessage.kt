/*
 * Holds one caption message as Gson reads it from JSON; snake_case keys map to the properties
 * through SerializedName, and the translation fields are nullable.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.google.gson.annotations.SerializedName

internal data class RawCaptionMessage(
    @SerializedName("user_id")
    val rtcUserId: Long,
    val timestamp: Long,
    val content: String,
    val language: String,
    @SerializedName("is_final")
    val isFinal: Boolean,
    @SerializedName("have_translation")
    val hasTranslation: Boolean,
    @SerializedName("translation_language")
    val translationLanguage: String?,
    @SerializedName("translated_text")
    val translationContent: String?
)
