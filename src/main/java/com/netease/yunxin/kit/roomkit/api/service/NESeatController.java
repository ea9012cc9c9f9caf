/*
 * Controls the seats of a room. Members can request, cancel, leave or change a seat and accept or
 * reject an invitation; others can approve or reject requests, send or cancel invitations, kick a
 * user off a seat, open or close seats by index, and add or remove managers. Registered listeners
 * receive seat events, and the queries return the seat info and the pending request and invitation
 * lists. Every operation except listener registration reports through an NECallback.
 */
package com.netease.yunxin.kit.roomkit.api.service;

import com.netease.yunxin.kit.roomkit.api.NEBaseController;
import com.netease.yunxin.kit.roomkit.api.NECallback;

import java.util.List;

import kotlin.Unit;

public interface NESeatController extends NEBaseController {
    void addSeatListener(NESeatEventListener listener);

    void removeSeatListener(NESeatEventListener listener);

    void getSeatInfo(NECallback<? super NESeatInfo> callback);

    /**
     * The submitSeatRequest overloads differ only in which of seat index, force flag and reason
     * they pass; this one passes none of them.
     */
    void submitSeatRequest(NECallback<? super Unit> callback);

    void submitSeatRequest(int seatIndex, NECallback<? super Unit> callback);

    void submitSeatRequest(int seatIndex, boolean force, NECallback<? super Unit> callback);

    void submitSeatRequest(String reason, NECallback<? super Unit> callback);

    void submitSeatRequest(int seatIndex, String reason, NECallback<? super Unit> callback);

    void submitSeatRequest(int seatIndex, boolean force, String reason, NECallback<? super Unit> callback);

    void cancelSeatRequest(NECallback<? super Unit> callback);

    /**
     * Like the requests, invitation overloads optionally add a seat index and a force flag, always
     * naming the invited user by uuid.
     */
    void sendSeatInvitation(String userUuid, NECallback<? super Unit> callback);

    void sendSeatInvitation(int seatIndex, String userUuid, NECallback<? super Unit> callback);

    void sendSeatInvitation(int seatIndex, boolean force, String userUuid, NECallback<? super Unit> callback);

    /**
     * Takes neither user nor seat index, unlike sendSeatInvitation.
     */
    void acceptSeatInvitation(NECallback<? super Unit> callback);

    void leaveSeat(NECallback<? super Unit> callback);

    /**
     * Takes a list of seat indices, so several seats close or open in one call.
     */
    void closeSeats(List<Integer> seatIndex, NECallback<? super Unit> callback);

    void openSeats(List<Integer> seatIndex, NECallback<? super Unit> callback);

    /**
     * Names the seat holder by user uuid, not by seat index.
     */
    void kickSeat(String userUuid, NECallback<? super Unit> callback);

    void changeSeatIndex(int seatIndex, NECallback<? super Unit> callback);

    void approveSeatRequest(String userUuid, NECallback<? super Unit> callback);

    void rejectSeatRequest(String userUuid, NECallback<? super Unit> callback);

    void cancelSeatInvitation(String userUuid, NECallback<? super Unit> callback);

    void rejectSeatInvitation(NECallback<? super Unit> callback);

    void getSeatRequestList(NECallback<? super List<NESeatRequestItem>> callback);

    void getSeatInvitationList(NECallback<? super List<NESeatInvitationItem>> callback);

    void addManager(String userUuid, NECallback<? super Unit> callback);

    void removeManager(String userUuid, NECallback<? super Unit> callback);
}
