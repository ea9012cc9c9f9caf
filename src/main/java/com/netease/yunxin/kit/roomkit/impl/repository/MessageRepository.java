/*
 * Declares sending a message either to one member of a room or to the whole room, each with an
 * integer message type and a string payload. It uses Kotlin's suspend-function calling convention
 * and names RetrofitMessageService as its endpoint type.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface MessageRepository extends RetrofitRepository<RetrofitMessageService> {

  Object sendMessage(String roomUuid, String userUuid, int messageType, String message,
      Continuation<? super NEResult<Unit>> continuation);

  Object sendMessageToRoom(String roomUuid, int messageType, String message,
      Continuation<? super NEResult<Unit>> continuation);

  @Override
  default Class<RetrofitMessageService> getServiceType() {
    return DefaultImpls.getServiceType(this);
  }

  /**
   * getRemote delegates to RetrofitRepository, and getServiceType always returns
   * RetrofitMessageService.class.
   */
  final class DefaultImpls {
    public static RetrofitMessageService getRemote(MessageRepository repository) {
      return RetrofitRepository.DefaultImpls.getRemote(repository);
    }

    public static Class<RetrofitMessageService> getServiceType(MessageRepository repository) {
      return RetrofitMessageService.class;
    }
  }
}
