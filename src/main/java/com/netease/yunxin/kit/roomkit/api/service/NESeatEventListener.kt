package com.netease.yunxin.kit.roomkit.api.service

/**
 * 本类提供麦位管理回调。
 */
abstract class NESeatEventListener : NESeatEventListenerExt() {
  /**
   * 收到用户上麦申请。
   *
   * @param index 麦位索引。
   * @param user 被操作的用户账号。
   */
  open fun onSeatRequestSubmitted(index: Int, user: String) {}

  /**
   * 用户取消麦位申请。
   *
   * @param index 麦位索引。
   * @param user 被操作的用户账号。
   */
  open fun onSeatRequestCancelled(index: Int, user: String) {}

  /**
   * 上麦申请已拒绝。
   *
   * **注意:**
   *
   *  * 申请人、被申请人均会收到此回调。
   *
   * 由于网络延迟，申请人本地做出拒绝上麦的操作后仍可能收到此回调。
   *
   * @param index 麦位索引。
   * @param user 被操作的用户账号。
   * @param operateBy 操作者的账号。
   */
  open fun onSeatRequestRejected(index: Int, user: String, operateBy: String) {}

  /**
   * 上麦申请已经通过。
   *
   * **注意:**
   *
   *  * 申请人和被申请人均会收到此回调。
   *
   * @param index 麦位索引。
   * @param user 申请人账号。
   * @param enterRtcNow 是否自动进入RTC。
   * @param operateBy 操作者的账号。
   */
  open fun onSeatRequestApproved(
    index: Int,
    user: String,
    operateBy: String,
    enterRtcNow: Boolean
  ) {
  }

  /**
   * 收到上麦邀请。
   *
   * @param index 麦位索引。
   * @param user 被操作用户。
   * @param operateBy 操作者。
   */
  open fun onSeatInvitationReceived(
    index: Int,
    user: String,
    operateBy: String
  ) {}

  /**
   * 上麦邀请被取消。
   *
   * **注意:**
   *
   *  * 仅被邀请的用户收到此回调。
   *
   * @param index 麦位索引。
   * @param user 取消邀请的用户。
   * @param operateBy 操作者。
   */
  open fun onSeatInvitationCancelled(
    index: Int,
    user: String,
    operateBy: String
  ) {
  }

  /**
   * 上麦邀请被接受。
   *
   * @param index 麦位索引。
   * @param user 被操作用户。
   * @param enterRtcNow 是否进入RTC。
   */
  open fun onSeatInvitationAccepted(index: Int, user: String, enterRtcNow: Boolean) {}

  /**
   * 上麦邀请被拒绝。
   *
   * @param index 麦位索引。
   * @param user 被操作用户。
   */
  open fun onSeatInvitationRejected(index: Int, user: String) {}

  /**
   * 请离麦位。
   * **注意:**
   *
   *  * 仅用户收到此回调。
   *
   * @param index 麦位索引。
   * @param user 被操作用户。
   */
  open fun onSeatKicked(index: Int, user: String,operateBy: String) {}

  /**
   * 正常离开麦位。
   *
   * @param index 麦位索引。
   * @param user 被操作用户
   *
   * **注意:**
   *
   *  * 用户离开麦位房主和全体成员收到，本人收到此回调后已经成功离开麦位。
   */
  open fun onSeatLeave(index: Int, user: String) {}


  /**麦位列表发生变化。
   * @param seatItems 麦位数组。
   */

  open fun onSeatListChanged(seatItems:List<NESeatItem>){

  }

  /**
   * 新增管理人员。
   * @param managers 当前管理人员后所有管理员的账号。
   */
  open fun onSeatManagerAdded(managers:List<String>){

  }

  /**
   * 移除管理人员，当前管理人员，包括麦位上的主持人以及麦下的管理员。
   * @param managers  所有管理人员的账号。
   */
  open fun onSeatManagerRemoved(managers:List<String>){

  }
}
