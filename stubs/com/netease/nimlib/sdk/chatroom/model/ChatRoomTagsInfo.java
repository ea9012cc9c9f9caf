// Stand-in for the IM SDK's ChatRoomTagsInfo: the own member's new tags (a JSON array of strings).
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomTagsInfo {
    private String tags;

    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
}
