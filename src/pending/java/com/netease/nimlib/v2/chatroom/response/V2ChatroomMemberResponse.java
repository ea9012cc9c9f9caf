/*
 * Decodes a reply whose body is a single Property record, kept for getProperty, and logs it with
 * the packet's service, command and serial ids when a header is present.
 */
package com.netease.nimlib.v2.chatroom.response;

import com.netease.nimlib.chatroom.response.ChatRoomResponse;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.model.Property;
import com.netease.nimlib.push.packet.unpack.UnpackHelper;
import com.netease.nimlib.push.packet.unpack.Unpacker;

public class V2ChatroomMemberResponse extends ChatRoomResponse {

    private Property property;

    public Property getProperty() {
        return property;
    }

    @Override
    public Unpacker unpack(Unpacker bufferStream) throws Exception {
        // property
        property = UnpackHelper.unpackProperty(bufferStream);

        // Logging is skipped when no header is attached; the property is still decoded and kept.
        PacketHeader request = getHeader();
        if (request != null) {
            NimLogger.logLine("************ V2ChatroomMemberResponse begin ****************");
            NimLogger.logPacket(request.getServiceId(), request.getCommandId(), request.getSerialId(), "property", property);
            NimLogger.logLine("************ V2ChatroomMemberResponse end ****************");
        }
        return null;
    }
}
