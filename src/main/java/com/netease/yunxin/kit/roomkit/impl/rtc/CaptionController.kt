/*
 * Drives real-time captions through the RTC engine. The two public calls write engine parameters
 * through RTCRepository, and each is followed by an empty caption request command. The engine's
 * lab-feature callback returns caption state and caption results as JSON strings. State updates go
 * to room listeners unchanged. Results are mapped from RTC user ids to member uuids and kept only
 * when they match the translation language last set here. The controller registers itself on
 * RTCRepository when built, and destroy must be called to unregister it.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.roomkit.api.NERoomCaptionTranslationLanguage
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.IDestroyable
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class CaptionController(
    private val roomData: RoomData,
    private val rtcRepository: RTCRepository,
    private val roomListenerRegistry: ListenerRegistry<NERoomListener>,
) : NERtcCallbackWrapper(), IDestroyable {

    init {
        rtcRepository.addListener(this)
    }

    private val gson = Gson()

    /**
     * Last language passed to setCaptionTranslationLanguage, starting at NONE. It suppresses
     * repeated settings and decides which incoming caption messages are delivered.
     */
    private var captionTranslationLanguage = NERoomCaptionTranslationLanguage.NONE

    override fun destroy() {
        // Undoes the registration done in init, so after this no caption callbacks reach the room
        // listeners.
        rtcRepository.removeListener(this)
    }

    /**
     *  开启或关闭实时字幕
     *
     * @param enable     是否开启字幕
     * @return 0
     */
    fun enableCaption(enable: Boolean): Int {
        RoomLog.api(TAG, "enableCaption: enable=$enable")
        // Nothing here remembers the enable flag, so calling again with the same value still
        // writes both parameters. The return value is 0 whatever the engine does with them.
        rtcRepository.setParameters(PARAMETERS_KEY_ENABLE_CAPTION, enable)
        // 发送字幕请求命令，参数为空字符串
        rtcRepository.setParameters(PARAMETERS_KEY_SEND_CAPTION_CMD, "")
        return 0
    }

    /**
     * 设置字幕的翻译语言。语言未变化时不做任何操作。
     *
     * @param language 字幕翻译语言
     * @return 0
     */
    fun setCaptionTranslationLanguage(language: NERoomCaptionTranslationLanguage): Int {
        RoomLog.api(TAG, "setCaptionTranslationLanguage: language=$language")
        // A repeated call with the current language returns 0 without touching the engine.
        // Choosing NONE writes an empty string as the destination language.
        if (captionTranslationLanguage != language) {
            captionTranslationLanguage = language
            rtcRepository.setParameters(
                PARAMETERS_KEY_CAPTION_TRANSLATION_LANGUAGE,
                getLanguageId(language)
            )
            // 发送字幕请求命令，参数为空字符串
            rtcRepository.setParameters(PARAMETERS_KEY_SEND_CAPTION_CMD, "")
        }
        return 0
    }

    /**
     * 将翻译语言转换为 RTC 使用的语言标识，其他语言返回空字符串。
     */
    private fun getLanguageId(language: NERoomCaptionTranslationLanguage): String {
        // NONE and any language not listed map to "". Incoming ids are matched back through this
        // same mapping, with CAPTION_MSG_LANGUAGE_CH also accepted for Chinese.
        return when (language) {
            NERoomCaptionTranslationLanguage.ENGLISH -> "EN"
            NERoomCaptionTranslationLanguage.CHINESE -> "CN"
            NERoomCaptionTranslationLanguage.JAPANESE -> "JA"
            else -> ""
        }
    }

    /**
     * Only the caption state and caption result keys are handled, and any other key is ignored.
     * For both handled keys, param is expected to be a JSON string.
     */
    override fun onLabFeatureCallback(key: String?, param: Any?) {
        if (ENABLE_DEBUG) {
            RoomLog.i(TAG, "onLabFeatureCallback: key=$key, param=$param")
        }
        if (key == LAB_FEATURE_CALLBACK_KEY_CAPTION_STATE) {
            // Gson fills state, code and message by field name, and message may be null.
            val state = gson.fromJson(param as String, CaptionState::class.java)
            RoomLog.i(TAG, "onCaptionStateChanged: $state")
            roomListenerRegistry.notifyListeners {
                onCaptionStateChanged(
                    state.state,
                    state.code,
                    state.message
                )
            }
        } else if (key == LAB_FEATURE_CALLBACK_KEY_CAPTION_MSG) {
            // The TypeToken gives Gson the element type, so it builds RawCaptionMessage objects
            // instead of generic maps.
            val rawCaptionMessages: List<RawCaptionMessage> = gson.fromJson(
                param as String,
                TypeToken.getParameterized(List::class.java, RawCaptionMessage::class.java).type
            )
            val roomCaptionMessage = mutableListOf<RoomCaptionMessage>()
            rawCaptionMessages.forEach {
                // Members are keyed by RTC id as a string. A message from an id with no member, or
                // from a member with a null uuid, is dropped without notice.
                val user = roomData.rtcId2members[it.rtcUserId.toString()]
                // The incoming id is compared against every enum value, and an id that matches
                // none becomes NONE. Example: with ENGLISH selected, "EN" gives ENGLISH and
                // passes, while "CH" gives CHINESE and is dropped. With NONE selected, only ids
                // that match no language pass.
                user?.uuid?.let { uuid ->
                    val language =
                        NERoomCaptionTranslationLanguage.values()
                            .firstOrNull { lan ->
                                getLanguageId(lan) == it.translationLanguage ||
                                    (lan == NERoomCaptionTranslationLanguage.CHINESE &&
                                        it.translationLanguage == CAPTION_MSG_LANGUAGE_CH)
                            }
                            ?: NERoomCaptionTranslationLanguage.NONE
                    // 过滤掉不需要的翻译语言类别
                    if (language == captionTranslationLanguage) {
                        val message = RoomCaptionMessage(
                            fromUserUuid = uuid,
                            timestamp = it.timestamp,
                            content = it.content,
                            translationContent = it.translationContent,
                            translationLanguage = language,
                            isFinal = it.isFinal
                        )
                        roomCaptionMessage.add(message)
                    }
                }
            }
            val messages = roomCaptionMessage.toList()
            // A batch in which no message survives produces no callback. Listeners receive a
            // read-only copy, not the list being built.
            if (messages.isNotEmpty()) {
                roomListenerRegistry.notifyListeners {
                    onReceiveCaptionMessages(null, messages)
                }
            }
        }
    }

    companion object {

        /**
         * 设置字幕的翻译语言
         */
        const val PARAMETERS_KEY_CAPTION_TRANSLATION_LANGUAGE: String =
            "sdk.asr.caption.dst.language"

        /**
         * 开始／停止实时字幕
         */
        const val PARAMETERS_KEY_ENABLE_CAPTION: String = "sdk.enable.asr.caption"

        /**
         * 发送字幕 cmd
         */
        const val PARAMETERS_KEY_SEND_CAPTION_CMD: String =
            "sdk.private.api.request.asr.caption"

        /**
         * Compared against the key argument of onLabFeatureCallback to pick the handling branch.
         */
        const val LAB_FEATURE_CALLBACK_KEY_CAPTION_STATE: String = "asr_caption_state"

        const val LAB_FEATURE_CALLBACK_KEY_CAPTION_MSG: String = "asr_caption_result"

        const val CAPTION_MSG_LANGUAGE_CH: String = "CH"

        private const val TAG = "CaptionController"
        /**
         * When true, every lab-feature callback is logged before dispatch, including keys that are
         * then ignored.
         */
        private val ENABLE_DEBUG = false
    }
}
