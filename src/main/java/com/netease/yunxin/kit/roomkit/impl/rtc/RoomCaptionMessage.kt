/*
 * Holds one caption in roomkit's public form, which names the sender by user uuid rather than the
 * numeric RTC id. It exposes its values read-only through the NERoomCaptionMessage getters.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomCaptionMessage
import com.netease.yunxin.kit.roomkit.api.NERoomCaptionTranslationLanguage

/**
 * The properties are private, so callers reach them only through the interface getters. Being a
 * data class, it still gets equality, hashCode and copy over all six values.
 */
internal data class RoomCaptionMessage(
    private val fromUserUuid: String,
    private val timestamp: Long,
    private val content: String,
    private val translationContent: String?,
    private val translationLanguage: NERoomCaptionTranslationLanguage,
    private val isFinal: Boolean
) : NERoomCaptionMessage {
    override fun getContent(): String {
        return content
    }

    override fun getFromUserUuid(): String {
        return fromUserUuid
    }

    override fun getTimestamp(): Long {
        return timestamp
    }

    override fun getTranslationContent(): String? {
        return translationContent
    }

    override fun getTranslationLanguage(): NERoomCaptionTranslationLanguage {
        return translationLanguage
    }

    override fun isFinal(): Boolean {
        return isFinal
    }
}
