/*
 * Translates string settings for audio profile, audio scenario, video profile, channel profile and
 * role into the integer codes used for RTC setup, picks an encode frame rate for a requested fps,
 * and holds a shared log level. Each map lookup returns a fixed default when the key is null or
 * absent.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig
import com.netease.lava.webrtc.EglBase

internal object RtcUtils {
  private val audioProfiles = mapOf(
    "DEFAULT" to 0,
    "STANDARD" to 1,
    "STANDARD_EXTEND" to 2,
    "MIDDLE_QUALITY" to 3,
    "MIDDLE_QUALITY_STEREO" to 4,
    "HIGH_QUALITY" to 5,
    "HIGH_QUALITY_STEREO" to 6
  )

  private val audioScenarios = mapOf(
    "DEFAULT" to 0,
    "SPEECH" to 1,
    "MUSIC" to 2,
    "CHATROOM" to 3
  )

  private val videoProfiles = mapOf(
    "LOW" to 1,
    "STANDARD" to 2,
    "HD720P" to 3,
    "HD1080P" to 4
  )

  private val channelProfiles = mapOf(
    "COMMUNICATION" to 0,
    "LIVE_BROADCASTING" to 1
  )

  /**
   * The first candidate whose value is at most the requested fps wins, so this order decides the
   * pick; an fps below every value yields FRAME_RATE_FPS_DEFAULT.
   */
  private val fpsCandidates = listOf(
    NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_30,
    NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_24,
    NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15,
    NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_10,
    NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_7,
    NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT
  )

  internal var logLevel = 3
    set(value) {
      // Negative values are ignored and the previous level stays; zero is accepted.
      if (value >= 0) {
        field = value
      }
    }

  fun createEglBase(): EglBase = EglBase.create()

  fun getRtcAudioProfile(profile: String?): Int = audioProfiles[profile] ?: 0

  fun getRtcAudioScenario(scenario: String?): Int = audioScenarios[scenario] ?: 0

  fun getRtcChannelProfile(channelProfile: String?): Int = channelProfiles[channelProfile] ?: 0

  /**
   * Only the exact lowercase string audience maps to 1; null and every other value map to 0.
   */
  fun getRtcRole(role: String?): Int = if ("audience" == role) 1 else 0

  // Highest candidate frame rate that does not exceed the requested fps
  fun getRtcVideoFrameRate(fps: Int): NERtcEncodeConfig.NERtcVideoFrameRate =
    fpsCandidates.firstOrNull { fps >= it.value } ?: NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT

  /**
   * Unlike the other lookups, an unknown or null profile falls back to 2, the STANDARD entry, not
   * 0.
   */
  fun getRtcVideoProfile(profile: String?): Int = videoProfiles[profile] ?: 2

  /**
   * Only the literal string NULL counts as invalid; a Kotlin null role passes as valid.
   */
  fun rtcRoleIsValid(role: String?): Boolean = "NULL" != role
}
