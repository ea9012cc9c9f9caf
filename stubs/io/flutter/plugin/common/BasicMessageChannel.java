// Stand-in for the Flutter embedding: a named channel for codec-encoded messages in both directions.
package io.flutter.plugin.common;

import android.util.Log;
import java.nio.ByteBuffer;

/**
 * Unlike Flutter's BasicMessageChannel, this stub has only the two-argument send, with no
 * one-argument send(message), no constructor that takes a TaskQueue, and no channel buffer
 * resizing.
 */
public final class BasicMessageChannel<T> {
    private static final String TAG = "BasicMessageChannel#";

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message, final Reply<T> callback) {
        messenger.send(
                name,
                codec.encodeMessage(message),
                callback == null ? null : new BinaryMessenger.BinaryReply() {
                    @Override
                    public void reply(ByteBuffer reply) {
                        try {
                            callback.reply(codec.decodeMessage(reply));
                        } catch (RuntimeException e) {
                            Log.e(TAG + name, "Failed to handle message reply", e);
                        }
                    }
                });
    }

    public void setMessageHandler(final MessageHandler<T> handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                try {
                    handler.onMessage(codec.decodeMessage(message), new Reply<T>() {
                        @Override
                        public void reply(T value) {
                            reply.reply(codec.encodeMessage(value));
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG + name, "Failed to handle message", e);
                    reply.reply(null);
                }
            }
        });
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
