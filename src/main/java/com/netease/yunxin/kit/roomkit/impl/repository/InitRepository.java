/*
 * Fetches the server configuration for an app key through one Retrofit GET endpoint, in Kotlin's
 * suspend-function calling convention. The repository method takes no app key, but
 * RetrofitInviteService.fetchSkuEnv needs one, so the implementing class must supply it.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.api.model.NEServerConfig;
import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import retrofit2.http.GET;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

public interface InitRepository extends RetrofitRepository<InitRepository.RetrofitInitService> {

  Object fetchSkuEnv(Continuation<? super NEResult<NEServerConfig>> continuation);

  @Override
  default Class<RetrofitInitService> getServiceType() {
    return DefaultImpls.getServiceType(this);
  }

  final class DefaultImpls {
    public static RetrofitInitService getRemote(InitRepository repository) {
      return RetrofitRepository.DefaultImpls.getRemote(repository);
    }

    public static Class<RetrofitInitService> getServiceType(InitRepository repository) {
      return RetrofitInitService.class;
    }
  }

  interface RetrofitInitService {

    /**
     * The path is relative, so it is resolved against the Retrofit base URL, and Retrofit rejects
     * a null appKey path value.
     */
    @GET("scene/apps/{appKey}/v1/skuEnv")
    Object fetchSkuEnv(@Path("appKey") String appKey,
        Continuation<? super NEResult<NEServerConfig>> continuation);
  }
}
