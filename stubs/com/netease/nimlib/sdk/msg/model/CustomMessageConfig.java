// Stand-in for the IM SDK's CustomMessageConfig.
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig {
}
