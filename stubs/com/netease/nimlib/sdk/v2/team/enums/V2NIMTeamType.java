// Stand-in for the IM SDK's V2NIMTeamType.
package com.netease.nimlib.sdk.v2.team.enums;

public enum V2NIMTeamType {
    V2NIM_TEAM_TYPE_INVALID
}
