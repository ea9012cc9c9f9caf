/*
 * Starts, updates and stops a room's live stream through three Retrofit endpoints, in Kotlin's
 * suspend-function calling convention. Start and update send a RoomLiveRequest body and resolve to
 * RoomLiveInfo, while stop sends no body and resolves to Unit. The repository methods take only
 * the room and the request, so the implementing class supplies the app key and the header map that
 * the endpoints also need.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveInfo;
import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveRequest;
import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface LiveRepository extends RetrofitRepository<LiveRepository.RetrofitLiveService> {

  Object startLive(String roomUuid, RoomLiveRequest request, Continuation<? super NEResult<RoomLiveInfo>> continuation);

  Object updateLive(String roomUuid, RoomLiveRequest request, Continuation<? super NEResult<RoomLiveInfo>> continuation);

  Object stopLive(String roomUuid, Continuation<? super NEResult<Unit>> continuation);

  @Override
  default Class<RetrofitLiveService> getServiceType() {
    return DefaultImpls.getServiceType(this);
  }

  final class DefaultImpls {
    public static RetrofitLiveService getRemote(LiveRepository repository) {
      return RetrofitRepository.DefaultImpls.getRemote(repository);
    }

    public static Class<RetrofitLiveService> getServiceType(LiveRepository repository) {
      return RetrofitLiveService.class;
    }
  }

  interface RetrofitLiveService {

    /**
     * Start is a PUT and update is a POST on sibling paths. The verb is part of the endpoint
     * contract, so each must stay as declared.
     */
    @PUT("scene/apps/{appKey}/v1/{roomUuid}/live/start")
    Object startLive(@Path("appKey") String appKey, @HeaderMap Map<String, String> header,
        @Path("roomUuid") String roomUuid, @Body RoomLiveRequest request, Continuation<? super NEResult<RoomLiveInfo>> continuation);

    @POST("scene/apps/{appKey}/v1/{roomUuid}/live/update")
    Object updateLive(@Path("appKey") String appKey, @HeaderMap Map<String, String> header,
        @Path("roomUuid") String roomUuid, @Body RoomLiveRequest request, Continuation<? super NEResult<RoomLiveInfo>> continuation);

    /**
     * Stop is a DELETE with no request body, and its response still arrives wrapped in an NEResult
     * envelope.
     */
    @DELETE("scene/apps/{appKey}/v1/{roomUuid}/live/end")
    Object stopLive(@Path("appKey") String appKey, @HeaderMap Map<String, String> header,
        @Path("roomUuid") String roomUuid, Continuation<? super NEResult<Unit>> continuation);
  }
}
