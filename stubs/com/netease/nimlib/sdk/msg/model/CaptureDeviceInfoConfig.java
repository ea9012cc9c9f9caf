// Stand-in for the IM SDK's CaptureDeviceInfoConfig (nothing here captures device info).
package com.netease.nimlib.sdk.msg.model;

public class CaptureDeviceInfoConfig {
}
