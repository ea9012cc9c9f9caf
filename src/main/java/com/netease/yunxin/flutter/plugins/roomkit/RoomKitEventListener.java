/*
 * Offers a screen-capture hook that does nothing unless overridden.
 */
package com.netease.yunxin.flutter.plugins.roomkit;

public class RoomKitEventListener {

    public void onBeforeStartScreenCapture() {}
}
