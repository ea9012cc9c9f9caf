/*
 * Read or write access mode, used by RtcParameter's access element.
 */
package com.netease.yunxin.lite.annotation;

@Keep
public enum AccessPolicy {
  READ, WRITE
}
