/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.netease.yunxin.lite.audio;

public abstract class Channel {
}
