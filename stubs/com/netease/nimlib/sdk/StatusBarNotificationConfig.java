// Stand-in for the IM SDK's StatusBarNotificationConfig (nothing here shows notifications or uploads to storage scenes).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
