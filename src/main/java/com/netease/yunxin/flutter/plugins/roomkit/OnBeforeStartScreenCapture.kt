/*
 * Stateless function object that calls onBeforeStartScreenCapture on whichever
 * RoomKitEventListener it is given.
 */
package com.netease.yunxin.flutter.plugins.roomkit

object OnBeforeStartScreenCapture : (RoomKitEventListener)->Unit {
    override fun invoke(it: RoomKitEventListener) {
        it.onBeforeStartScreenCapture()
    }
}
