package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;
import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomManager;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/** 等候室 */
public interface WaitingRoomRepository extends RetrofitRepository<RetrofitWaitingRoomService> {
  /**
   * 启用入会等候室
   *
   * @param meetingId 会议号
   */
  Object enableWaitingRoomOnEntry(String meetingId, Continuation<? super NEResult<Unit>> $completion);
  
  /**
   * 关闭入会等候室
   *
   * @param meetingId 会议号
   * @param putInWaitingRoom 是否把全部等候入会成员放入等候室
   */
  Object disableWaitingRoomOnEntry(String meetingId, boolean putInWaitingRoom, Continuation<? super NEResult<Unit>> $completion);
  
  /**
   * 踢出全部成员
   *
   * @param meetingId 会议号
   * @param putInWaitingRoom 是否把全部等候入会成员放入等候室
   */
  Object expelAllMembers(String meetingId, boolean putInWaitingRoom, Continuation<? super NEResult<Unit>> $completion);
  
  /**
   * 准许所有人入会
   *
   * @param meetingId 会议号
   */
  Object admitAllMembers(String meetingId, Continuation<? super NEResult<Unit>> $completion);
  
  /**
   * 准许成员入会
   *
   * @param meetingId 会议号
   * @param uid      成员id
   * @param upgrade  是否转主播
   */
  Object admitMember(
        String meetingId, String uid, boolean upgrade, Continuation<? super NEResult<Unit>> $completion);
  
  /**
   * 踢出成员
   *
   * @param meetingId         会议号
   * @param uid               成员id
   * @param putInWaitingRoom 是否把被踢成员放入等候室
   */
  Object expelMember(
        String meetingId, String uid, boolean putInWaitingRoom, Continuation<? super NEResult<Unit>> $completion);
  
  /**
   * 等候室 放入成员
   *
   * @param meetingId         会议号
   * @param uid               成员id
   */
  Object putInWaitingRoom(String meetingId, String uid, Continuation<? super NEResult<Unit>> $completion);
  
  /**
   * 成员改名
   *
   * @param meetingId 会议号
   * @param uid       成员id
   * @param nickname      新改名字
   */
  Object changeMemberName(
        String meetingId,
        String uid,
        String nickname, Continuation<? super NEResult<Unit>> $completion);
  
  /**
   * 获取等候室管理员列表
   *
   * @param meetingId 会议号
   */
  Object getWaitingRoomManagerList(String meetingId, Continuation<? super NEResult<List<WaitingRoomManager>>> $completion);
  
  /**
   * 分页获取等候室成员列表
   *
   * @param meetingId 会议号
   */
  Object getMemberList(
        String meetingId,
        long pageNum,
        int pageSize,
        boolean ascOrder, Continuation<? super NEResult<GetMemberListResponse>> $completion);
  
  /**
   * 获取我的等候室状态
   *
   * @param meetingId 会议号
   */
  Object getMyState(String meetingId, Continuation<? super NEResult<ApiMyWaitingRoomState>> $completion);

  /**
   * Supplies the service interface class for this repository, matching the RetrofitRepository type
   * parameter.
   */
  @Override
  default Class<RetrofitWaitingRoomService> getServiceType() {
    return DefaultImpls.getServiceType(this);
  }
  
  /**
   * Static bodies for this interface's default members; implementations call these with themselves
   * as thisObj.
   */
  final class DefaultImpls {
    /**
     * Uses the shared RetrofitRepository lookup, so the remote service is built from this
     * repository's getServiceType.
     */
    public static RetrofitWaitingRoomService getRemote(WaitingRoomRepository thisObj) {
      return RetrofitRepository.DefaultImpls.getRemote(thisObj);
    }
    
    /**
     * Must stay RetrofitWaitingRoomService.class to agree with the generic argument declared
     * above.
     */
    public static Class<RetrofitWaitingRoomService> getServiceType(WaitingRoomRepository thisObj) {
      return RetrofitWaitingRoomService.class;
    }
  }
}
