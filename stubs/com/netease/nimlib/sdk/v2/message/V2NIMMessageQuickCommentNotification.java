// Stand-in for the IM SDK's V2NIMMessageQuickCommentNotification (no stand-in path delivers one).
package com.netease.nimlib.sdk.v2.message;

public interface V2NIMMessageQuickCommentNotification {
}
