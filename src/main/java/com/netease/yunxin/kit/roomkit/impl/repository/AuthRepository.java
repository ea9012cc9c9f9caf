/*
 * Declares the login, token-check and anonymous-login operations, each taking a Continuation and
 * returning Object in Kotlin's suspend-function calling convention. It ties them to
 * RetrofitAuthService as the remote endpoint type. getServiceType goes through the nested
 * DefaultImpls, so the class literal is defined in one place.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface AuthRepository extends RetrofitRepository<RetrofitAuthService> {

  Object loginByIM(String user, String IMToken, String authType,
      Continuation<? super NEResult<AccountInfo>> continuation);

  Object loginByDynamicToken(String user, String dynamicToken, String authType,
      Continuation<? super NEResult<AccountInfo>> continuation);

  Object login(String user, String password,
      Continuation<? super NEResult<AccountInfo>> continuation);

  Object checkToken(String user, String IMToken, String authType,
      Continuation<? super NEResult<Unit>> continuation);

  Object anonymousLogin(Continuation<? super NEResult<AccountInfo>> continuation);

  @Override
  default Class<RetrofitAuthService> getServiceType() {
    return DefaultImpls.getServiceType(this);
  }

  /**
   * getRemote forwards to the shared RetrofitRepository helper, and getServiceType returns
   * RetrofitAuthService.class whatever repository is passed.
   */
  final class DefaultImpls {
    public static RetrofitAuthService getRemote(AuthRepository repository) {
      return RetrofitRepository.DefaultImpls.getRemote(repository);
    }

    public static Class<RetrofitAuthService> getServiceType(AuthRepository repository) {
      return RetrofitAuthService.class;
    }
  }
}
