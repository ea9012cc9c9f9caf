/*
 * Immutable detail of a waiting-room kick of all members, holding the operator member and the
 * opNum value, both fixed at construction.
 */
package com.netease.yunxin.kit.roomkit.impl.model;

public final class WaitingRoomAllMembersKickedDetail {

  private final MemberInfo operatorMember;
  private final long opNum;

  public final long getOpNum() {
    return this.opNum;
  }

  public final MemberInfo getOperatorMember() {
    return this.operatorMember;
  }

  public WaitingRoomAllMembersKickedDetail(MemberInfo operatorMember, long opNum) {
    this.operatorMember = operatorMember;
    this.opNum = opNum;
  }
}
