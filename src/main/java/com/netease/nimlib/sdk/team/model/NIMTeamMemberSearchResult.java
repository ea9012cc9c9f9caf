/*
 * Search result page: found team members, a long offset, and a finished flag.
 */
package com.netease.nimlib.sdk.team.model;

import java.util.List;

public interface NIMTeamMemberSearchResult {
    long getOffset();

    List<TeamMember> getTeamMemberList();

    boolean isFinished();
}
