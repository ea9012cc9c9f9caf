// Stand-in for the IM SDK's V2NIMCustomNotification.
package com.netease.nimlib.sdk.v2.notification.model;

public class V2NIMCustomNotification {
}
