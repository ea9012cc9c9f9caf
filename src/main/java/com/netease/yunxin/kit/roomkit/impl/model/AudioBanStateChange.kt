/*
 * Member audio ban event whose values, duration, extension and operator may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class AudioBanStateChange(
  override val source: RoomMemberImpl,
  override val oldValue: Boolean?,
  override val newValue: Boolean?,
  val duration: Long?,
  val notifyExt: String?,
  val operator: String?) : MemberPropertyChangeEvent()
