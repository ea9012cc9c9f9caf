/*
 * Holds four optional stream states; each check reports on only for a present state valued 1.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class StreamsInfo(
    val audio: StreamState? = null,
    val video: StreamState? = null,
    val subVideo: StreamState? = null,
    val subAudio: StreamState? = null
) {
    fun isAudioOn(): Boolean {
        // Null, or any value but 1 such as the default 0, means off.
        return audio != null && audio.value == 1
    }

    fun isVideoOn(): Boolean {
        return video != null && video.value == 1
    }

    fun isSubVideoOn(): Boolean {
        return subVideo != null && subVideo.value == 1
    }

    fun isSubAudioOn(): Boolean {
        return subAudio != null && subAudio.value == 1
    }
}
