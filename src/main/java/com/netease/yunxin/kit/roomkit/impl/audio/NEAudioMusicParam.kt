/*
 * Mutable playback settings for one audio file, identified by id and path.
 */
package com.netease.yunxin.kit.roomkit.impl.audio

internal class NEAudioMusicParam(var id: Int, var path: String) {

    var isShortFile = false

    var loopCount = 0

    var startTimeMS: Long = 0

    var endTimeMS: Long = -1

    var publish = false
}
