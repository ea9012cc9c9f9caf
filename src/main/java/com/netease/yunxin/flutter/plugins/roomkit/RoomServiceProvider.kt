/*
 * Returns the NERoomService from the NERoomKit singleton, fetching it anew on every invocation
 * rather than caching it here.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NERoomService

object RoomServiceProvider : () -> NERoomService {
    override fun invoke(): NERoomService {
        return NERoomKit.instance.getService(NERoomService::class.java)
    }
}
