package com.netease.yunxin.kit.corekit.im.provider

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import com.netease.nimlib.sdk.msg.model.MsgPinSyncResponseOption
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.sdk.msg.model.SessionMsgDeleteOption
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.msg.model.TeamMessageReceipt

/**
 * 消息通知类，用于注册接收各种消息通知的服务类
 * 可以通过此类注册来获取回调
 */
object MessageObserverProvider {

  /**
   * provider for chat service
   */
  private val chatServiceObserver: MsgServiceObserve =
    NIMClient.getService(MsgServiceObserve::class.java)

  /**
   * 监听语音，文件等上传或下载状态
   */
  @JvmStatic
  fun observeAttachmentProgress(observer: Observer<AttachmentProgress>?, register: Boolean) {
    // Every method forwards to the one MsgServiceObserve fetched when this object is first
    // touched, so NIMClient must be ready before any call here. The register flag is passed
    // through unchanged: true subscribes and false unsubscribes.
    chatServiceObserver.observeAttachmentProgress(observer, register)
  }

  /**
   * 注册/注销接收云端自定义系统通知的观察者
   *
   * @param observer 通知观察者
   * @param register true, 如果注册; false, 如果注销
   */
  @JvmStatic
  fun observeCustomNotification(observer: Observer<CustomNotification>?, register: Boolean) {
    // The observe* methods accept a null observer and hand it to the service as is. The register*
    // methods below take only non-null observers.
    chatServiceObserver.observeCustomNotification(observer, register)
  }

  /**
   * 注册消息已读回执观察者
   * 收到已读回执后：对于群组会话，已读回执仅会通知针对主动发送已读回执的用户，其他用户需要自行调用fetchMessageReceipt查询;
   * 对于点对点会话，已读回执仅会通知最新的一条
   *
   * @param observer 通知观察者
   * @param register true, 如注册；false, 如取消注册
   */
  @JvmStatic
  fun observeMessageReceipt(observer: Observer<List<MessageReceipt>>?, register: Boolean) {
    // The payload is a list, so one callback can carry several receipts.
    chatServiceObserver.observeMessageReceipt(observer, register)
  }

  /**
   * 注册消息状态变化观察者，包括消息发送状态的变化、附件上传/下载状态变化等
   *
   * @param observer 观察者
   * @param register true, 注册; false, 注销
   */
  @JvmStatic
  fun observeMsgStatus(observer: Observer<IMMessage>?, register: Boolean) {
    chatServiceObserver.observeMsgStatus(observer, register)
  }

  /**
   * 注册接收消息的观察者, 观察所有点对点会话和普通群的消息。
   *
   * @param observer 观察者
   * @param register true, 注册; false, 注销
   */
  @JvmStatic
  fun observeReceiveMessage(observer: Observer<List<IMMessage>>?, register: Boolean) {
    chatServiceObserver.observeReceiveMessage(observer, register)
  }

  /**
   * 注册/注销接收服务器撤回消息的观察者
   *
   * @param observer 消息撤回监听器
   * @param register 是否为注册
   */
  @JvmStatic
  fun observeRevokeMessage(observer: Observer<RevokeMsgNotification>?, register: Boolean) {
    chatServiceObserver.observeRevokeMessage(observer, register)
  }

  /**
   * 注册高级群消息已读回执观察者
   *
   * @param observer 通知观察者
   * @param register true, 注册; false, 注销
   */
  @JvmStatic
  fun observeTeamMessageReceipt(
    observer: Observer<List<TeamMessageReceipt>>?,
    register: Boolean
  ) {
    chatServiceObserver.observeTeamMessageReceipt(observer, register)
  }

  /**
   * 消息固定观察者
   * 每这条消息发生固定，这个消息就会主动更新
   */
  @JvmStatic
  fun registerAddMessagePin(observer: Observer<MsgPinSyncResponseOption>, register: Boolean) {
    // The names differ (register here, observe in the service), but the register flag still
    // decides between subscribing and unsubscribing.
    chatServiceObserver.observeAddMsgPin(observer, register)
  }

  /*
   * 最近联系人
   */
  /**
   * 观察最近会话变化,新增/更新会话都可以收到通知
   */
  @JvmStatic
  fun registerConversationChange(observer: Observer<List<RecentContact>>, register: Boolean) {
    chatServiceObserver.observeRecentContact(observer, register)
  }

  /**
   * 观察会话删除操作回调
   */
  @JvmStatic
  fun registerConversationDelete(observer: Observer<RecentContact>, register: Boolean) {
    chatServiceObserver.observeRecentContactDeleted(observer, register)
  }

  /**
   * 注册置顶事件的观察者
   * 可观察新增置顶数据事件
   *
   * @param observer 置顶事件观察者
   * @param register 是否为订阅事件
   */
  @JvmStatic
  fun registerConversationAddStick(
    observer: Observer<StickTopSessionInfo>,
    register: Boolean
  ) {
    // Add, remove and update each deliver a single StickTopSessionInfo. Only the sync event at
    // login delivers a whole list.
    chatServiceObserver.observeAddStickTopSession(observer, register)
  }

  /**
   * 注册置顶事件的观察者
   * 可观察删除置顶数据事件
   *
   * @param observer 置顶事件观察者
   * @param register 是否为订阅事件
   */
  @JvmStatic
  fun registerConversationRemoveStick(
    observer: Observer<StickTopSessionInfo>,
    register: Boolean
  ) {
    chatServiceObserver.observeRemoveStickTopSession(observer, register)
  }

  /**
   * 注册置顶事件的观察者
   * 可观察每次登录成功后第一次拉取置顶列表的信息
   *
   * @param observer 置顶事件观察者
   * @param register 是否为订阅事件
   */
  @JvmStatic
  fun registerConversationSyncStick(
    observer: Observer<List<StickTopSessionInfo>>,
    register: Boolean
  ) {
    // This list is the initial pinned set after login. Later changes arrive through the add,
    // remove and update observers.
    chatServiceObserver.observeSyncStickTopSession(observer, register)
  }

  /**
   * 注册置顶事件的观察者
   * 可观察更新置顶数据事件，更新置顶信息的自定义标签
   *
   * @param observer 置顶事件观察者
   * @param register 是否为订阅事件
   */
  @JvmStatic
  fun registerConversationUpdateStick(
    observer: Observer<StickTopSessionInfo>,
    register: Boolean
  ) {
    chatServiceObserver.observeUpdateStickTopSession(observer, register)
  }

  /*
   * 删除自己的一条消息。
   */
  /**
   * 可监听自己调用删除本地消息信息
   */
  @JvmStatic
  fun registerDeleteMsgSelf(observer: Observer<IMMessage>, register: Boolean) {
    // Single deletions arrive here as one IMMessage. Batch deletions are reported through
    // registerDeleteMsgSelfBatch, so a listener may need both.
    chatServiceObserver.observeDeleteMsgSelf(observer, register)
  }

  /**
   * 注册批量删除本地消息的观察者
   */
  @JvmStatic
  fun registerDeleteMsgSelfBatch(observer: Observer<List<IMMessage>>, register: Boolean) {
    chatServiceObserver.observeDeleteMsgSelfBatch(observer, register)
  }

  /**
   * 注册/注销删除会话历史记录的通知观察者
   *
   * @param observer 通知观察者
   * @param register true, 注册; false, 注销
   */
  @JvmStatic
  fun registerDeleteSessionHistoryMessages(
    observer: Observer<List<SessionMsgDeleteOption>>,
    register: Boolean
  ) {
    // Each SessionMsgDeleteOption in the list describes one session whose history was cleared.
    chatServiceObserver.observeDeleteSessionHistoryMsgs(observer, register)
  }

  /**
   * 消息固定取消观察者
   * 每一条消息发生取消固定，这个消息就会主动更新
   */
  @JvmStatic
  fun registerRemoveMessagePin(observer: Observer<MsgPinSyncResponseOption>, register: Boolean) {
    chatServiceObserver.observeRemoveMsgPin(observer, register)
  }
}
