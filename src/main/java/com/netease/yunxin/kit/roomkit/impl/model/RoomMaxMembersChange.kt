/*
 * Records a room's member limit changing from one count to another.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class RoomMaxMembersChange(
    override val source: RoomData,
    override val oldValue: Int,
    override val newValue: Int
) : RoomInfoChangeEvent()
