package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import t4.r_2;

import x4.d_2;

public interface MessageRepository extends RetrofitRepository<RetrofitMessageService> {

  /**
   * messageType and message come in as plain values, while the service takes a P2PMessageRequest
   * body and a header map. An implementation builds both.
   */
  Object sendMessage(String roomUuid, String userUuid, int messageType, String message,
      d_2<? super NEResult<r_2>> continuation);

  Object sendMessageToRoom(String roomUuid, int messageType, String message,
      d_2<? super NEResult<r_2>> continuation);

  @Override
  Class<RetrofitMessageService> getServiceType();

  final class DefaultImpls {
    public static RetrofitMessageService getRemote(MessageRepository repository) {
      return RetrofitRepository.DefaultImpls.getRemote(repository);
    }

    public static Class<RetrofitMessageService> getServiceType(MessageRepository repository) {
      return RetrofitMessageService.class;
    }
  }
}
