// Stand-in for the IM SDK's V2NIMNotificationListener.
package com.netease.nimlib.sdk.v2.notification;

import com.netease.nimlib.sdk.v2.notification.model.V2NIMCustomNotification;

import java.util.List;

public interface V2NIMNotificationListener {
    void onReceiveCustomNotifications(List<V2NIMCustomNotification> customNotifications);
}
