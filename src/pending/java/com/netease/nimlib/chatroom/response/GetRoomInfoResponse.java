/*
 * Decodes a reply holding a single Property record, returned by getRoomInfo. Unlike the list
 * replies, no count precedes the record: decode unpacks it directly and then logs it when a header
 * is set.
 */
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.biz.annotation.ResponseCommand;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.push.packet.unpack.PropertyUnpacker;
import com.netease.nimlib.push.packet.unpack.Unpacker;

@ResponseCommand(ids = {36, 13}, command = "13")
public class GetRoomInfoResponse extends ChatRoomResponse {

    // Null until decode has unpacked the record.
    private Property roomInfo;


    public Property getRoomInfo() {
        return roomInfo;
    }

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        roomInfo = PropertyUnpacker.unpack(buffer);

        // The record is stored before the header check, so it is available even when logging is
        // skipped.
        PacketHeader response = getHeader();

        if (response != null) {
            NimLogger.logSection("************ GetRoomInfoResponse begin ****************");
            NimLogger.logPacketValue(response.getServiceId(), response.getCommandId(), response.getSerialId(), "property", roomInfo);
            NimLogger.logSection("************ GetRoomInfoResponse end ****************");
        }

        return null;
    }
}
