package com.netease.yunxin.kit.roomkit.api.model

/** One cloud recording of a room and its files. */
data class NERoomRecord(
  val recordId: Long,
  val recordStartTime: Long,
  val recordEndTime: Long,
  val infoList: List<NERecordFileInfo>
)
