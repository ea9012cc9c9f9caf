/*
 * Decodes a reply carrying one Property record, returned by getProperty, with the same layout as
 * RoomTalkNotify: a single record with no count prefix, logged after decoding when a header
 * exists.
 */
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.biz.annotation.ResponseCommand;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.push.packet.unpack.PropertyUnpacker;
import com.netease.nimlib.push.packet.unpack.Unpacker;

@ResponseCommand(ids = {36, 13}, command = "6")
public class RoomTalkResponse extends ChatRoomResponse {

    // Null until decode runs.
    private Property property;


    public Property getProperty() {
        return property;
    }

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        property = PropertyUnpacker.unpack(buffer);

        // Logging is optional; a missing header skips it without affecting the decoded record.
        PacketHeader response = getHeader();

        if (response != null) {
            NimLogger.logSection("************ RoomTalkResponse begin ****************");
            NimLogger.logPacketValue(response.getServiceId(), response.getCommandId(), response.getSerialId(), "property", property);
            NimLogger.logSection("************ RoomTalkResponse end ****************");
        }

        return null;
    }
}
