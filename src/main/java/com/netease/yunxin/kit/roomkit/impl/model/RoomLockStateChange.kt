/*
 * Reports a room's lock flag changing from old to new; isLock simply reads the new value.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import androidx.annotation.Keep

/** <p> 房间锁定状态变化 <p> */
@Keep
internal class RoomLockStateChange(
    override val source: RoomData,
    override val oldValue: Boolean,
    override val newValue: Boolean
) : RoomInfoChangeEvent() {

    val isLock: Boolean
        get() = newValue
}
