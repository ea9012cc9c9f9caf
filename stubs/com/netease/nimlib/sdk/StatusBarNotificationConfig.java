// Stand-in for the IM SDK's StatusBarNotificationConfig (kept by NIMClient; nothing here shows notifications or uploads to storage scenes).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
