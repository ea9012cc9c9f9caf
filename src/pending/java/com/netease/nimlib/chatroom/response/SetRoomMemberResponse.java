/*
 * Decodes a reply carrying one Property record, returned by getProperty. decode unpacks it
 * directly from the buffer with no count prefix, then logs it when a header is attached.
 */
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.biz.annotation.ResponseCommand;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.push.packet.unpack.PropertyUnpacker;
import com.netease.nimlib.push.packet.unpack.Unpacker;

@ResponseCommand(ids = {36, 13}, command = "11")
public class SetRoomMemberResponse extends ChatRoomResponse {

    // Null before decode; holds the single unpacked record afterwards.
    private Property property;

    public Property getProperty() {
        return property;
    }

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        property = PropertyUnpacker.unpack(buffer);

        PacketHeader response = getHeader();

        if (response != null) {
            NimLogger.logSection("************ SetRoomMemberResponse begin ****************");
            NimLogger.logPacketValue(response.getServiceId(), response.getCommandId(), response.getSerialId(), "property", property);
            NimLogger.logSection("************ SetRoomMemberResponse end ****************");
        }

        // Callers read the result from the field, since the return value is null.
        return null;
    }
}
