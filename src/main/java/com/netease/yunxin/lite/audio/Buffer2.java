/*
 * Empty abstract class declaring no members; subclasses supply all behavior.
 */
package com.netease.yunxin.lite.audio;

public abstract class Buffer2 {
}
