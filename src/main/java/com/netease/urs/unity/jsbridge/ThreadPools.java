package com.netease.urs.unity.jsbridge;

/**
 * One command from the page: its id, method name and data (JSON text).
 */
public class ThreadPools {
    private final int id;
    private final String method;
    private final String data;

    public ThreadPools(int id, String method, String data) {
        this.id = id;
        this.method = method;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public String getData() {
        return data;
    }
}
