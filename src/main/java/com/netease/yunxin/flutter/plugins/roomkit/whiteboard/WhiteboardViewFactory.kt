/*
 * Creates an NEWhiteboardView for each Flutter platform view and binds it to a room's whiteboard
 * or annotation controller. Disposing the view unbinds it from the same controller. The room
 * context is looked up once at creation and captured by the returned view.
 */
package com.netease.yunxin.flutter.plugins.roomkit.whiteboard

import android.content.Context
import android.view.View
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import com.netease.yunxin.kit.roomkit.api.view.NEWhiteboardView
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Makes the platform view that shows a room's whiteboard (type 0) or annotation canvas (type 1);
 * the view's creation arguments name the room as {"roomUuid": ...}.
 */
class WhiteboardViewFactory(private val type: Int) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // Args that are not a map, or that lack a string roomUuid, give null, so the view is shown
        // but bound to no controller.
        val roomUuid = (args as? Map<*, *>)?.get("roomUuid") as? String
        val roomContext = roomUuid?.let {
            NERoomKit.instance.getService(NERoomService::class.java).getRoomContext(it)
        }
        val whiteboardView = NEWhiteboardView(context)
        // Any type other than 0 takes the annotation path.
        if (type == 0) {
            roomContext?.whiteboardController?.setupWhiteboardCanvas(whiteboardView)
        } else {
            roomContext?.annotationController?.setupCanvas(whiteboardView)
        }
        return object : PlatformView {
            override fun getView(): View = whiteboardView

            override fun dispose() {
                if (type == 0) {
                    roomContext?.whiteboardController?.resetWhiteboardCanvas(whiteboardView)
                } else {
                    roomContext?.annotationController?.resetCanvas(whiteboardView)
                }
            }
        }
    }
}
