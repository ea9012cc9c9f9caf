/*
 * Wraps a list of NERoomRecord values returned as one result.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.model.NERoomRecord

internal data class RoomRecordResult(val recordList: List<NERoomRecord>)
