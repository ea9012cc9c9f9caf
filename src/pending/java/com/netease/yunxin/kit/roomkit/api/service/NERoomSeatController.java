/*
 * Declares the asynchronous seat operations of a room. These cover joining, leaving and moving
 * seats, handling requests and invitations in both directions, opening or closing seats, managing
 * managers, and querying seat state. Each method reports its outcome through an NECallback instead
 * of a return value, and seat events arrive through registered NESeatEventListener objects.
 */
package com.netease.yunxin.kit.roomkit.api.service;

import com.netease.yunxin.kit.roomkit.api.NEBaseController;
import com.netease.yunxin.kit.roomkit.api.NECallback;

import java.util.List;

import y6.NEVoidResult;

public interface NERoomSeatController extends NEBaseController {

    /**
     * The `? super` bound lets a callback typed for a supertype, such as NECallback<Object>, be
     * passed here and in every method below.
     */
    void getSeatInfo(NECallback<? super NESeatInfo> callback);

    void addSeatListener(NESeatEventListener listener);

    void removeSeatListener(NESeatEventListener listener);

    /**
     * These overloads differ only by which of seatIndex, framedUserCamera and userUuid they take.
     * How an omitted value is chosen is left to the implementation.
     */
    void submitSeatRequest(NECallback<? super NEVoidResult> callback);

    void submitSeatRequest(int seatIndex, NECallback<? super NEVoidResult> callback);

    void submitSeatRequest(int seatIndex, boolean framedUserCamera, NECallback<? super NEVoidResult> callback);

    void submitSeatRequest(String userUuid, NECallback<? super NEVoidResult> callback);

    void submitSeatRequest(int seatIndex, String userUuid, NECallback<? super NEVoidResult> callback);

    void submitSeatRequest(
            int seatIndex,
            boolean framedUserCamera,
            String userUuid,
            NECallback<? super NEVoidResult> callback);

    void cancelSeatRequest(NECallback<? super NEVoidResult> callback);

    /**
     * Invitation overloads mirror the request overloads, but userUuid is always required because
     * it names the invitee.
     */
    void sendSeatInvitation(String userUuid, NECallback<? super NEVoidResult> callback);

    void sendSeatInvitation(int seatIndex, String userUuid, NECallback<? super NEVoidResult> callback);

    void sendSeatInvitation(int seatIndex, boolean framedUserCamera, String userUuid, NECallback<? super NEVoidResult> callback);

    void cancelSeatInvitation(String userUuid, NECallback<? super NEVoidResult> callback);

    void acceptSeatInvitation(NECallback<? super NEVoidResult> callback);

    void rejectSeatInvitation(NECallback<? super NEVoidResult> callback);

    void leaveSeat(NECallback<? super NEVoidResult> callback);

    void kickSeat(String userUuid, NECallback<? super NEVoidResult> callback);

    void approveSeatRequest(String userUuid, NECallback<? super NEVoidResult> callback);

    void rejectSeatRequest(String userUuid, NECallback<? super NEVoidResult> callback);

    void addManager(String userUuid, NECallback<? super NEVoidResult> callback);

    void removeManager(String userUuid, NECallback<? super NEVoidResult> callback);

    /**
     * Seats are named by their integer indexes, so one call can close or open several seats at
     * once.
     */
    void closeSeats(List<Integer> seatIndexes, NECallback<? super NEVoidResult> callback);

    void openSeats(List<Integer> seatIndexes, NECallback<? super NEVoidResult> callback);

    void changeSeatIndex(int targetSeatIndex, NECallback<? super NEVoidResult> callback);

    /**
     * Both list queries deliver their items through the callback instead of returning them.
     */
    void getSeatInvitationList(NECallback<? super List<NESeatInvitationItem>> callback);

    void getSeatRequestList(NECallback<? super List<NESeatRequestItem>> callback);
}
