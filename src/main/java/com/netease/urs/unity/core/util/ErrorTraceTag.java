package com.netease.urs.unity.core.util;

/**
 * Tag class for error-trace log entries.
 */
public final class ErrorTraceTag {
    private ErrorTraceTag() {
    }
}
