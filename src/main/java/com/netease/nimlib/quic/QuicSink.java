package com.netease.nimlib.quic;

/** Receives the native QUIC client's output. */
public interface QuicSink {
}
