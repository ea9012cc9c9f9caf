// Stand-in for the IM SDK's V2NIMLoginClientType.
package com.netease.nimlib.sdk.v2.auth.enums;

public enum V2NIMLoginClientType {
    V2NIM_LOGIN_CLIENT_TYPE_UNKNOWN, V2NIM_LOGIN_CLIENT_TYPE_ANDROID
}
