/*
 * Wraps one channel name in a data class with value equality.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class AnnotationProperty(val channelName: String)
