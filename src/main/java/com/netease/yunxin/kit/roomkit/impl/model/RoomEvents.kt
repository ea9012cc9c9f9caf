/*
 * Returns the simple name of any room event's runtime class.
 */
package com.netease.yunxin.kit.roomkit.impl.model

/**
 * 事件Class简单名字
 */
internal fun RoomEvent.getSimpleName():String{
    return javaClass.simpleName
}
