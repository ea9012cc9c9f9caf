/*
 * Holds the invitee account list plus an optional postscript and server extension for a team
 * invitation, all set through plain setters.
 */
package com.netease.nimlib.sdk.v2.team.params;

import java.util.List;

public class V2NIMTeamInviteParams {
    /**
    邀请用户的帐号列表
    */
    private List<String> inviteeAccountIds;

    /**
     邀请或申请附言
     */
    private String postscript;

    /**
     服务端扩展字段
     */
    private String serverExtension;

    /**
     * Checks only the invitee list, which must be non-null and non-empty. Null entries, postscript
     * and serverExtension are not examined.
     */
    public boolean isValid() {
        return inviteeAccountIds != null && !inviteeAccountIds.isEmpty();
    }

    public List<String> getInviteeAccountIds() {
        return inviteeAccountIds;
    }

    public String getPostscript() {
        return postscript;
    }

    public String getServerExtension() {
        return serverExtension;
    }

    public void setInviteeAccountIds(List<String> inviteeAccountIds) {
        this.inviteeAccountIds = inviteeAccountIds;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }
}
