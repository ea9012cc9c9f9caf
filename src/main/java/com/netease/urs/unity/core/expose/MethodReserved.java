package com.netease.urs.unity.core.expose;

/**
 * 保留的方法，不建议调用。
 */
public interface MethodReserved {
}
