/*
 * Wraps the whiteboard permissions, which are required here, not nullable.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class PermissionsRoomProperties(val whiteboard: PermissionsWhiteboard)
