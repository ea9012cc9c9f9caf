package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.api.model.NEServerConfig;
import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import s6.f_2;
import s6.s_2;

import x4.d_2;

public interface InitRepository extends RetrofitRepository<InitRepository.RetrofitInitService> {

  /**
   * Takes no appKey, though the service route needs one, so an implementation must supply it.
   */
  Object fetchSkuEnv(d_2<? super NEResult<NEServerConfig>> continuation);

  @Override
  Class<RetrofitInitService> getServiceType();

  final class DefaultImpls {
    public static RetrofitInitService getRemote(InitRepository repository) {
      return RetrofitRepository.DefaultImpls.getRemote(repository);
    }

    /**
     * Ignores the argument and always returns RetrofitInitService.class.
     */
    public static Class<RetrofitInitService> getServiceType(InitRepository repository) {
      return RetrofitInitService.class;
    }
  }

  interface RetrofitInitService {

    @f_2("scene/apps/{appKey}/v1/skuEnv")
    Object fetchSkuEnv(@s_2("appKey") String appKey,
        d_2<? super NEResult<NEServerConfig>> continuation);
  }
}
