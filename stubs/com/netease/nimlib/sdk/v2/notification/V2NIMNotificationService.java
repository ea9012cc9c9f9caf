// Stand-in for the IM SDK's V2NIMNotificationService: custom notifications to an account, through the stand-in server.
package com.netease.nimlib.sdk.v2.notification;

import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.notification.params.V2NIMSendCustomNotificationParams;

public interface V2NIMNotificationService {
    void sendCustomNotification(String conversationId, String content, V2NIMSendCustomNotificationParams params,
            V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure);

    void addNotificationListener(V2NIMNotificationListener listener);

    void removeNotificationListener(V2NIMNotificationListener listener);
}
