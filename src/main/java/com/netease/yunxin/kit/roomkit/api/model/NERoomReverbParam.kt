/*
 * Mutable reverb settings, defaulting to wet gain 0 and dry gain 1.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomReverbParam(
  var wetGain: Float = 0f,
  var dryGain: Float = 1f,
  var damping: Float = 1f,
  var roomSize: Float = 0.1f,
  var decayTime: Float = 0.1f,
  var preDelay: Float = 0f
)
