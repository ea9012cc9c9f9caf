/*
 * Declares the seat endpoints of a room as a Retrofit service. Each method is a Kotlin suspend
 * function seen from Java: it returns Object and passes Retrofit a Continuation to resume with the
 * decoded NEResult. Every path sits under scene/apps/{appKey}/v1/rooms/{roomUuid}. The appKey and
 * roomUuid come from @Path arguments, and the header map is added on each call.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.AppointSeatManagerRequest;
import com.netease.yunxin.kit.roomkit.impl.model.ChangeSeatStateRequest;
import com.netease.yunxin.kit.roomkit.impl.model.CreateSeatRequest;
import com.netease.yunxin.kit.roomkit.impl.model.ExecuteHostSeatActionRequest;
import com.netease.yunxin.kit.roomkit.impl.model.ExecuteUserSeatActionRequest;
import com.netease.yunxin.kit.roomkit.impl.model.NEResult;
import com.netease.yunxin.kit.roomkit.impl.model.SeatInfo;
import com.netease.yunxin.kit.roomkit.impl.model.SeatInvitationItem;
import com.netease.yunxin.kit.roomkit.impl.model.SeatRequestItem;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Reads use GET and return either the seat list or one of the pending lists. Every change uses
 * POST and returns Unit inside NEResult, so callers learn only whether it succeeded.
 */
public interface RetrofitSeatService {
  /**
   * Returns the whole seat state of the room as a single SeatInfo.
   */
  @GET("scene/apps/{appKey}/v1/rooms/{roomUuid}/seat/seatList")
  Object getSeatInfo(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    Continuation<? super NEResult<SeatInfo>> continuation
  );

  /**
   * The CreateSeatRequest is serialized as the request body by the configured converter.
   */
  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/seat/init")
  Object createSeats(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body CreateSeatRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/seat/destroy")
  Object destroySeats(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    Continuation<? super NEResult<Unit>> continuation
  );

  /**
   * The index travels as a path segment, so a seatIndex of 3 requests .../change-seat/3.
   */
  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/change-seat/{seatIndex}")
  Object changeSeatIndex(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Path("seatIndex") int seatIndex,
    Continuation<? super NEResult<Unit>> continuation
  );

  /**
   * The path names no particular action, so the ExecuteUserSeatActionRequest body must carry what
   * to do.
   */
  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/seat/user/action")
  Object executeUserAction(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body ExecuteUserSeatActionRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  /**
   * Has the same shape as executeUserAction but uses the seat/host/action path and an
   * ExecuteHostSeatActionRequest body.
   */
  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/seat/host/action")
  Object executeHostAction(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body ExecuteHostSeatActionRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  /**
   * Reads the pickUpList path and decodes it into a list of SeatInvitationItem.
   */
  @GET("scene/apps/{appKey}/v1/rooms/{roomUuid}/seat/pickUpList")
  Object getSeatInvitationList(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    Continuation<? super NEResult<List<SeatInvitationItem>>> continuation
  );

  /**
   * Reads the applyList path and decodes it into a list of SeatRequestItem.
   */
  @GET("scene/apps/{appKey}/v1/rooms/{roomUuid}/seat/applyList")
  Object getSeatRequestList(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    Continuation<? super NEResult<List<SeatRequestItem>>> continuation
  );

  /**
   * Its path differs from changeSeatsState only by the manager segment, and it sends an
   * AppointSeatManagerRequest instead.
   */
  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/seat/manager/switch")
  Object appointManager(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body AppointSeatManagerRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  /**
   * Sends a ChangeSeatStateRequest to seat/switch, which sits beside seat/manager/switch.
   */
  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/seat/switch")
  Object changeSeatsState(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body ChangeSeatStateRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );
}
