// Stand-in for the IM SDK's V2NIMTeam: the team fields the kit reads.
package com.netease.nimlib.sdk.v2.team.model;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

public interface V2NIMTeam {
    V2NIMTeamType getTeamType();

    String getServerExtension();
}
