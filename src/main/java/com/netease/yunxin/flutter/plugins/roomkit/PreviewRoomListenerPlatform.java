package com.netease.yunxin.flutter.plugins.roomkit;

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon;
import com.netease.yunxin.kit.roomkit.api.NEPreviewRoomListenerAdapter;

/**
 * Forwards the preview room's virtual background event to Flutter through a Pigeon event sink, and
 * overrides only that one adapter callback.
 */
public final class PreviewRoomListenerPlatform extends NEPreviewRoomListenerAdapter {

    private final Pigeon.PreviewRoomEventSink eventSink;
    private final Pigeon.PreviewRoomEventSink.Reply<Void> reply;

    public PreviewRoomListenerPlatform(Pigeon.PreviewRoomEventSink eventSink) {
        this.eventSink = eventSink;
        // One shared no-op reply is used for every event, so replies from the Dart side are
        // ignored.
        reply = r -> {
        };
    }

    @Override
    public void onRtcVirtualBackgroundSourceEnabled(boolean enabled, int reason) {
        // With a null sink the event is dropped.
        if (eventSink != null) {
            Pigeon.RtcVirtualBackgroundSourceEvent.Builder builder = new Pigeon.RtcVirtualBackgroundSourceEvent.Builder();
            // The room uuid is always sent empty, and the int reason is widened to long for the
            // event.
            builder.setRoomUuid("")
                    .setEnabled(enabled)
                    .setReason((long) reason);
            eventSink.onRtcVirtualBackgroundSourceEnabled(builder.build(), reply);
        }
    }
}
