/*
 * Holds one page of a team member search: the members found, the offset to continue from, and
 * whether the search is finished. Setters fill it and the interface getters read it back.
 */
package com.netease.nimlib.team;

import com.netease.nimlib.sdk.team.model.NIMTeamMemberSearchResult;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamMemberSearchResult implements NIMTeamMemberSearchResult {
    private long offset;
    private List<TeamMember> members;
    private boolean finished;

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * Keeps the given list reference as is, so later changes to that list show through
     * getTeamMemberList.
     */
    public void setTeamMemberList(List<TeamMember> tms) {
        this.members = tms;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public List<TeamMember> getTeamMemberList() {
        return members;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }
}
