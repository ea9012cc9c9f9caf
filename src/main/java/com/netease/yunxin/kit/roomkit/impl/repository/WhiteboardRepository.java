/*
 * Repository contract for fetching whiteboard anti-leech info as a Kotlin suspend call, bound to
 * RetrofitWhiteboardService. The interface default for getServiceType forwards to a static helper
 * in DefaultImpls, and that helper returns the service class.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import kotlin.coroutines.Continuation;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

public interface WhiteboardRepository extends RetrofitRepository<RetrofitWhiteboardService> {

  /**
   * Suspend-style call: the NEResult is delivered through the Continuation, and the returned
   * Object is either that result or the coroutine suspension marker.
   */
  public Object getAntiLeechInfo(
      String url,
      String roomUuid,
      String whiteboardUuid,
      Continuation<? super NEResult<GetAntiLeechInfoResponse>> callback);

  @Override
  default Class<RetrofitWhiteboardService> getServiceType() {
    // Forwarding to the static helper keeps this default and DefaultImpls.getServiceType returning
    // the same class.
    return DefaultImpls.getServiceType(this);
  }

  /**
   * Static helpers for the interface defaults: remote lookup passes through to
   * RetrofitRepository, while getServiceType always returns RetrofitWhiteboardService.
   */
  final class DefaultImpls {
    public static RetrofitWhiteboardService getRemote(WhiteboardRepository repository) {
      return RetrofitRepository.DefaultImpls.getRemote(repository);
    }

    public static Class<RetrofitWhiteboardService> getServiceType(WhiteboardRepository repository) {
      return RetrofitWhiteboardService.class;
    }
  }
}
