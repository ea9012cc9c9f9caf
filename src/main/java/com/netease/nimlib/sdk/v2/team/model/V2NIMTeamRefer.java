/*
 * Declares an empty public class with no fields or methods.
 */
package com.netease.nimlib.sdk.v2.team.model;

public class V2NIMTeamRefer {
}
