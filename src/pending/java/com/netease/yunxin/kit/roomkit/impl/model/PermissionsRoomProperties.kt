package com.netease.yunxin.kit.roomkit.impl.model

data class PermissionsRoomProperties(val whiteboard: PermissionsWhiteboard)
