/*
 * Holds a nullable, mutable list of role names for the whiteboard.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class PermissionsWhiteboard(val roles: MutableList<String>?)
