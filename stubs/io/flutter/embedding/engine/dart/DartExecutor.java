// Stand-in for the Flutter embedding: the in-process messenger; a script runner plays the Dart side.
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    private volatile DartSideListener dartSideListener;

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, final BinaryReply callback) {
        DartSideListener listener = dartSideListener;
        ByteBuffer copy = copyOf(message);
        if (listener == null) {
            Log.v(TAG, "No Dart side listens; message to Dart on '" + channel + "' dropped");
            if (callback != null) {
                deliverReply(channel, callback, null);
            }
            return;
        }
        BinaryReply dartReply = null;
        if (callback != null) {
            final AtomicBoolean done = new AtomicBoolean(false);
            dartReply = new BinaryReply() {
                @Override
                public void reply(ByteBuffer reply) {
                    if (done.getAndSet(true)) {
                        throw new IllegalStateException("Reply already submitted");
                    }
                    deliverReply(channel, callback, copyOf(reply));
                }
            };
        }
        try {
            // The Dart-side listener runs at once on the sending thread, while the real executor
            // hands the message to the engine and send returns before Dart sees it.
            listener.onMessageToDart(channel, copy, dartReply);
        } catch (Exception e) {
            Log.e(TAG, "Dart side failed on a message on '" + channel + "'", e);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    // Stand-in only: the Dart side. Every platform->Dart message goes to this listener.
    public void setDartSideListener(DartSideListener listener) {
        dartSideListener = listener;
    }

    // Stand-in only: delivers a Dart->platform message to the handler registered for the channel.
    public void sendFromDart(String channel, ByteBuffer message, final BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        ByteBuffer copy = copyOf(message);
        if (handler == null) {
            Log.v(TAG, "No platform handler on '" + channel + "'; answered with null");
            if (reply != null) {
                reply.reply(null);
            }
            return;
        }
        final AtomicBoolean done = new AtomicBoolean(false);
        BinaryReply platformReply = new BinaryReply() {
            @Override
            public void reply(ByteBuffer answer) {
                if (done.getAndSet(true)) {
                    throw new IllegalStateException("Reply already submitted");
                }
                if (reply != null) {
                    reply.reply(copyOf(answer));
                }
            }
        };
        try {
            // The handler runs at once on the thread that called sendFromDart, while the real
            // messenger calls handlers on the platform thread.
            handler.onMessage(copy, platformReply);
        } catch (Exception e) {
            Log.e(TAG, "Uncaught exception in binary message listener on '" + channel + "'", e);
            if (!done.get()) {
                platformReply.reply(null);
            }
        }
    }

    private static void deliverReply(String channel, BinaryReply callback, ByteBuffer reply) {
        try {
            callback.reply(reply);
        } catch (Exception e) {
            Log.e(TAG, "Uncaught exception in binary message reply handler on '" + channel + "'", e);
        }
    }

    // The sender's bytes are [0, position) as the engine reads them, or [0, limit) for a buffer at 0.
    private static ByteBuffer copyOf(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // For a buffer left at position 0 the real engine would send no bytes, not the bytes up to
        // the limit.
        int length = message.position() > 0 ? message.position() : message.limit();
        ByteBuffer source = message.duplicate();
        source.position(0);
        source.limit(length);
        ByteBuffer copy = ByteBuffer.allocateDirect(length).order(ByteOrder.nativeOrder());
        copy.put(source);
        copy.flip();
        return copy;
    }

    public interface DartSideListener {
        void onMessageToDart(String channel, ByteBuffer message, BinaryReply reply);
    }
}
