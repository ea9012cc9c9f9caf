package com.netease.yunxin.kit.roomkit.api.service

/**
 * 麦位请求扩展监听器。
 */
abstract class NESeatEventListenerExt {

  /**
   * 用户申请上麦。
   * @param index 麦位索引。
   * @param user 申请人账号ID。
   * @param extra 额外信息。
   */
  open fun onSeatRequestSubmitted(
    index: Int,
    user: String,
    extra: String?
  ) {
  }

  /**
   * 用户取消上麦申请。
   * @param index 麦位索引。
   * @param user 被操作用户的账号 ID。
   * @param extra 额外信息。
   */
  open fun onSeatRequestCancelled(
    index: Int,
    user: String,
    extra: String?
  ) {
  }

  /**
   * 用户上麦申请被拒绝。
   * @param index 麦位索引。
   * @param user 被操作用户的账号id。
   * @param operateBy 操作者的账号 ID。
   * @param extra 额外信息。
   */
  open fun onSeatRequestRejected(
    index: Int,
    user: String,
    operateBy: String,
    extra: String?
  ) {
  }

  /**
   * 房主/主持人同意上麦申请。
   * @param index 麦位索引。
   * @param user 被同意用户的账号ID。
   * @param operateBy 操作者的账号 ID。
   * @param enterRtcNow 是否进入 RTC。
   * @param extra 额外信息。
   */
  open fun onSeatRequestApproved(
    index: Int,
    user: String,
    operateBy: String,
    enterRtcNow: Boolean,
    extra: String?
  ) {
  }
}
