// Stand-in for the IM SDK's SessionTypeEnum.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, ChatRoom
}
