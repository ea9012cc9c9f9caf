/*
 * Decodes a pushed message carrying one Property record with no count prefix, returned by
 * getProperty. decode unpacks the record, then logs it when a header is set.
 */
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.biz.annotation.ResponseCommand;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.push.packet.unpack.PropertyUnpacker;
import com.netease.nimlib.push.packet.unpack.Unpacker;

@ResponseCommand(ids = {36, 13}, command = "7#-1")
public class RoomTalkNotify extends ChatRoomResponse {

    // Null until decode has unpacked the record.
    private Property property;


    public Property getProperty() {
        return property;
    }

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        property = PropertyUnpacker.unpack(buffer);

        // The record is assigned before this check, so it survives a missing header.
        PacketHeader response = getHeader();

        if (response != null) {
            NimLogger.logSection("************ RoomTalkNotify begin ****************");
            NimLogger.logPacketValue(response.getServiceId(), response.getCommandId(), response.getSerialId(), "property", property);
            NimLogger.logSection("************ RoomTalkNotify end ****************");
        }

        return null;
    }
}
