/*
 * Decodes a reply that carries one count, returned by getCount, and logs it when a header is
 * present.
 */
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.biz.annotation.ResponseCommand;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.unpack.Unpacker;

@ResponseCommand(ids = {36, 13},
        command = "32")
public class QueryTagMembersCountResponse extends ChatRoomResponse {

    private long count;

    public long getCount() {
        return count;
    }

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        // The wire value is an int widened to long, so it stays within int range; a read of 5
        // stores 5L, and a negative int stays negative.
        count = buffer.readInt();

        PacketHeader response = getHeader();

        if (response != null) {
            NimLogger.logSection("************ QueryTagMembersCountResponse begin ****************");
            NimLogger.logPacket(response.getServiceId(), response.getCommandId(), response.getSerialId(), "count = " + count);
            NimLogger.logSection("************ QueryTagMembersCountResponse end ****************");
        }

        return null;
    }
}
