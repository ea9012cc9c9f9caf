/*
 * Holds a nullable, mutable list of role names for one permission entry.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class PermissionRoleList(val roles: MutableList<String>?)
