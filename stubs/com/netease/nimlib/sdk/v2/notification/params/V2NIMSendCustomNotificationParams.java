// Stand-in for the IM SDK's V2NIMSendCustomNotificationParams (the kit only passes it along).
package com.netease.nimlib.sdk.v2.notification.params;

public class V2NIMSendCustomNotificationParams {
}
