package com.netease.yunxin.kit.roomkit.api

/** Calls members into the room through the app. */
interface NERoomAppInviteController : NEBaseController {

  fun callByUserUuid(userUuid: String, callback: NECallback<Unit>?)

  fun callByUserUuids(userUuids: List<String>, callback: NECallback<Unit>?)

  fun cancelCall(userUuid: String, callback: NECallback<Unit>?)

  fun removeCall(userUuid: String, callback: NECallback<Unit>?)
}
