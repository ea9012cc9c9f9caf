package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.AuthorizationProvider

/** A repository over one Retrofit service interface of the rooms server. */
internal interface RetrofitRepository<S> : BaseRepository {
  val authorizationProvider: AuthorizationProvider

  val serviceType: Class<S>

  val remote: S
    get() = RepositoryCenter.ofRepo(RetrofitServiceRepository::class.java).getRetrofitService(serviceType)
}
