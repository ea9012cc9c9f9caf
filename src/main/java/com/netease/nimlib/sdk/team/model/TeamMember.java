/*
 * Declares an empty interface with no methods.
 */
package com.netease.nimlib.sdk.team.model;

public interface TeamMember {
}
