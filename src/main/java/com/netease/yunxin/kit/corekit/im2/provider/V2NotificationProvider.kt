/*
 * Exposes the SDK notification service through a single shared object, forwarding listener
 * registration and custom notification sends. Sending adapts the SDK's separate success and
 * failure callbacks to one optional FetchCallback.
 */
package com.netease.yunxin.kit.corekit.im2.provider

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationListener
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationService
import com.netease.nimlib.sdk.v2.notification.params.V2NIMSendCustomNotificationParams
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback

object V2NotificationProvider {

    /**
     * Resolved once, when the object is first accessed, and reused by every method here.
     */
    private val notificationService: V2NIMNotificationService =
        NIMClient.getService(V2NIMNotificationService::class.java)

    /**
     * 添加自定义通知监听
     */
    fun addNotificationListener(listener: V2NIMNotificationListener?) {
        notificationService.addNotificationListener(listener)
    }

    /**
     * 移除自定义通知监听
     */
    fun removeNotificationListener(listener: V2NIMNotificationListener?) {
        notificationService.removeNotificationListener(listener)
    }

    /**
     * 发送自定义通知
     */
    fun sendCustomNotification(
        targetId: String?,
        targetType: String?,
        params: V2NIMSendCustomNotificationParams?,
        callback: FetchCallback<Void?>?,
    ) {
        // A null callback means the outcome is dropped; on failure a null error object is reported
        // as code -1 with a null description.
        notificationService.sendCustomNotification(
            targetId,
            targetType,
            params,
            V2NIMSuccessCallback { callback?.onSuccess(it) },
            V2NIMFailureCallback { callback?.onError(it?.code ?: -1, it?.desc) }
        )
    }
}
