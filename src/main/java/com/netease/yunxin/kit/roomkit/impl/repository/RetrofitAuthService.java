/*
 * Declares the Retrofit login endpoints, which pass credentials as HTTP headers rather than in a
 * body, each resolving to an NEResult through its Continuation. loginByIM, loginByDynamicToken and
 * login all POST to one path and differ only in their headers. login omits authType, and the token
 * header carries an IM token, a dynamic token or a password.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface RetrofitAuthService {

  /**
   * Retrofit omits a header whose value is null, so a null authType sends the request without that
   * header.
   */
  @POST("scene/apps/{appKey}/v1/login")
  Object loginByIM(@Path("appKey") String appKey,
      @Header("user") String accountId,
      @Header("token") String IMToken,
      @Header("authType") String authType,
      Continuation<? super NEResult<AccountInfo>> callback);

  @POST("scene/apps/{appKey}/v1/login")
  Object loginByDynamicToken(@Path("appKey") String appKey,
      @Header("user") String accountId,
      @Header("token") String dynamicToken,
      @Header("authType") String authType,
      Continuation<? super NEResult<AccountInfo>> callback);

  @POST("scene/apps/{appKey}/v1/login")
  Object login(@Path("appKey") String appKey,
      @Header("user") String accountId,
      @Header("token") String password,
      Continuation<? super NEResult<AccountInfo>> callback);

  /**
   * Sends the same headers as loginByIM to a separate path and resolves to Unit instead of
   * AccountInfo.
   */
  @POST("scene/apps/{appKey}/v1/checkToken")
  Object checkToken(@Path("appKey") String appKey,
      @Header("user") String accountId,
      @Header("token") String IMToken,
      @Header("authType") String authType,
      Continuation<? super NEResult<Unit>> callback);

  /**
   * Takes only the app key, so no user or token header is sent.
   */
  @POST("scene/apps/{appKey}/v1/anonymous/login")
  Object anonymousLogin(@Path("appKey") String appKey,
      Continuation<? super NEResult<AccountInfo>> callback);
}
