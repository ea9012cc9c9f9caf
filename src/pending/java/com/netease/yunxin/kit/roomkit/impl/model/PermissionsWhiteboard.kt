package com.netease.yunxin.kit.roomkit.impl.model

data class PermissionsWhiteboard(val roles: MutableList<String>?)
