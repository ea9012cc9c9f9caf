/*
 * Mutable parameters for changing a chatroom member's role and level, with an optional extension
 * for the notification. Values can be set through the three-argument constructor or the setters,
 * and isValid checks the role and level before the object is used.
 */
package com.netease.nimlib.sdk.v2.chatroom.params;

import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomMemberRole;

import java.io.Serializable;

/**
 * 设置聊天室成员角色参数
 */
public class V2NIMChatroomMemberRoleUpdateParams implements Serializable {
    /**
     * 要更新的目标成员角色，必须设置
     * 除了 {@link V2NIMChatroomMemberRole#V2NIM_CHATROOM_MEMBER_ROLE_ANONYMOUS_GUEST} 和 {@link V2NIMChatroomMemberRole#V2NIM_CHATROOM_MEMBER_ROLE_VIRTUAL} 和 {@link V2NIMChatroomMemberRole#V2NIM_CHATROOM_MEMBER_ROLE_CREATOR} 以外的值
     */
    private V2NIMChatroomMemberRole memberRole;
    /**
     * 要更新的目标成员等级
     * 不能小于 0
     */
    private Integer memberLevel;

    /**
     * 通知的扩展字段
     * 额外说明：扩展字段需要自己检验是否JSON 格式
     */
    private String notificationExtension;

    public V2NIMChatroomMemberRoleUpdateParams() {
    }

    /**
     * Returns false when the role is null or is creator, anonymous guest or virtual, or when a
     * level is set and negative. A null level passes: for example, a normal role with level null
     * gives true, while the same role with level -1 gives false.
     */
    public boolean isValid() {
        //非法的参数
        if (memberRole == null || memberRole == V2NIMChatroomMemberRole.V2NIM_CHATROOM_MEMBER_ROLE_CREATOR || memberRole == V2NIMChatroomMemberRole.V2NIM_CHATROOM_MEMBER_ROLE_ANONYMOUS_GUEST || memberRole == V2NIMChatroomMemberRole.V2NIM_CHATROOM_MEMBER_ROLE_VIRTUAL) {
            return false;
        }
        //等级也是不能小于0的
        if (memberLevel != null && memberLevel < 0) {
            return false;
        }
        return true;
    }

    /**
     * Takes a primitive int that is boxed, so once this is called the level cannot be cleared back
     * to null here; only the constructor can pass null.
     */
    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    /**
     * Stores the values without checking them; isValid is the check for role and level.
     */
    public V2NIMChatroomMemberRoleUpdateParams(V2NIMChatroomMemberRole memberRole, Integer memberLevel, String notificationExtension) {
        this.memberRole = memberRole;
        this.memberLevel = memberLevel;
        this.notificationExtension = notificationExtension;
    }

    public Integer getMemberLevel() {
        return memberLevel;
    }

    public V2NIMChatroomMemberRole getMemberRole() {
        return memberRole;
    }

    public String getNotificationExtension() {
        return notificationExtension;
    }

    public void setMemberRole(V2NIMChatroomMemberRole memberRole) {
        this.memberRole = memberRole;
    }

    public void setNotificationExtension(String notificationExtension) {
        this.notificationExtension = notificationExtension;
    }
}
