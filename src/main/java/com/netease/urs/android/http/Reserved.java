package com.netease.urs.android.http;

/**
 * Marks classes whose names and members are kept as they are.
 */
public interface Reserved {
}
