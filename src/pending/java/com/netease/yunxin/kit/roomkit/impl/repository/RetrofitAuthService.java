package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import s6.i_2;
import s6.o_2;
import s6.s_2;

import t4.r_2;

import x4.d_2;

public interface RetrofitAuthService {

  /**
   * loginByIM, loginByDynamicToken and login all target the same login route. They differ only in
   * the value under "token" and whether "authType" is sent.
   */
  @o_2("scene/apps/{appKey}/v1/login")
  Object loginByIM(@s_2("appKey") String appKey,
      @i_2("user") String accountId,
      @i_2("token") String IMToken,
      @i_2("authType") String authType,
      d_2<? super NEResult<AccountInfo>> callback);

  @o_2("scene/apps/{appKey}/v1/login")
  Object loginByDynamicToken(@s_2("appKey") String appKey,
      @i_2("user") String accountId,
      @i_2("token") String dynamicToken,
      @i_2("authType") String authType,
      d_2<? super NEResult<AccountInfo>> callback);

  /**
   * No authType is sent here. The password travels under the same "token" key as the other logins.
   */
  @o_2("scene/apps/{appKey}/v1/login")
  Object login(@s_2("appKey") String appKey,
      @i_2("user") String accountId,
      @i_2("token") String password,
      d_2<? super NEResult<AccountInfo>> callback);

  @o_2("scene/apps/{appKey}/v1/checkToken")
  Object checkToken(@s_2("appKey") String appKey,
      @i_2("user") String accountId,
      @i_2("token") String IMToken,
      @i_2("authType") String authType,
      d_2<? super NEResult<r_2>> callback);

  /**
   * Needs only the appKey, with no user or token.
   */
  @o_2("scene/apps/{appKey}/v1/anonymous/login")
  Object anonymousLogin(@s_2("appKey") String appKey,
      d_2<? super NEResult<AccountInfo>> callback);
}
