/*
 * Three visibility levels that RtcParameter's privilege element can assign.
 */
package com.netease.yunxin.lite.annotation;

@Keep
public enum Privilege {
  PUBLIC, PROTECTED, PRIVATE
}
