package com.netease.nimlib.quic;

import com.netease.nimlib.log.c.b.SdkLog;

/**
 * loaded is false when the JNI library failed to load. Any native method then throws
 * UnsatisfiedLinkError, so check isLoaded() before creating a client.
 */
public class QuicClient {

    private static boolean loaded;

    /**
     * Zero means no native client exists. Every public call checks it before reaching native code.
     */
    private long nativeHandle;

    static {
        try {
            System.loadLibrary("quicclient-jni");
            loaded = true;
        } catch (UnsatisfiedLinkError error) {
            loaded = false;
        }
    }

    /**
     * 是否可用
     *
     * @return 布尔
     */
    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * 创建Client
     *
     * @param sink     输出
     * @param srcId    源
     * @param dstId    目标
     * @param domain   域名
     * @param ip       IP
     * @param port     端口
     * @return 布尔
     */
    public boolean initialize(QuicSink sink, long srcId, long dstId, int domain, int ip, int port) {
        SdkLog.debug("QuicClient", String.format("initialize %s %s %s %s %s", srcId, dstId, domain, ip, port));

        nativeHandle = nativeCreate(sink, srcId, dstId, domain, ip, port);

        // A zero handle from nativeCreate is reported as false. Later calls then do nothing, and
        // connect returns -1.
        return nativeHandle != 0;
    }

    /**
     * 连接
     *
     * @param sni  域
     * @param alpn nextProto
     * @return 整型
     */
    public int connect(String sni, byte[] alpn) {
        // Returns -1 without touching native code when there is no client.
        return nativeHandle == 0 ? -1 : nativeConnect(nativeHandle, sni, alpn);
    }

    /**
     * 发送
     *
     * @param streamId 流ID
     * @param data     数据
     */
    public void send(int streamId, byte[] data) {
        if (nativeHandle == 0) {
            return;
        }

        nativeSend(nativeHandle, streamId, data);
    }

    /**
     * 关闭
     *
     * @param streamId 流ID
     */
    public void close(int streamId) {
        if (nativeHandle == 0) {
            return;
        }

        nativeClose(nativeHandle, streamId);
    }

    public void release() {
        // Zeroing the handle makes release repeatable, so the later finalize call does not destroy
        // it a second time.
        if (nativeHandle != 0) {
            nativeDestroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    private native long nativeCreate(QuicSink sink, long srcId, long dstId, int domain, int ip, int port);

    private native int nativeConnect(long handle, String sni, byte[] alpn);

    private native void nativeSend(long handle, int streamId, byte[] data);

    private native void nativeClose(long handle, int streamId);

    private native void nativeDestroy(long handle);

}
