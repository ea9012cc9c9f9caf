/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.netease.yunxin.lite.util;

public abstract class BaseUtil {

}
