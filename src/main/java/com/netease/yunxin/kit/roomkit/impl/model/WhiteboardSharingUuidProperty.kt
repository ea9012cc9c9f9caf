/*
 * Wraps a single nullable string value in a data class.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class WhiteboardSharingUuidProperty(val value: String?)
