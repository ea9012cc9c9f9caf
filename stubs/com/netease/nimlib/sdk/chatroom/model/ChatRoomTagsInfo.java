// Stand-in for the IM SDK's ChatRoomTagsInfo: the own member's new tags (a JSON array of strings)
// and the tag expression that its notifications go to.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomTagsInfo {
    private String tags;
    private String notifyTargetTags;

    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getNotifyTargetTags() { return notifyTargetTags; }
    public void setNotifyTargetTags(String notifyTargetTags) { this.notifyTargetTags = notifyTargetTags; }
}
