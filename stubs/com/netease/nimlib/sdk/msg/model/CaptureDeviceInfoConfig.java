// Stand-in for the IM SDK's CaptureDeviceInfoConfig (kept by NIMClient).
package com.netease.nimlib.sdk.msg.model;

public class CaptureDeviceInfoConfig {
}
