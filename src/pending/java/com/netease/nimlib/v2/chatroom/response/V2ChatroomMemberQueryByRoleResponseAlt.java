/*
 * Decodes the reply registered for service 36, command 41: an int result code, a cursor string,
 * then a length-prefixed array of member Property records, exposed through the getters once unpack
 * has run.
 */
package com.netease.nimlib.v2.chatroom.response;

import com.netease.nimlib.biz.annotation.ResponseType;
import com.netease.nimlib.chatroom.response.ChatRoomResponse;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.model.Property;
import com.netease.nimlib.push.packet.unpack.UnpackHelper;
import com.netease.nimlib.push.packet.unpack.Unpacker;

import java.util.ArrayList;
import java.util.List;

@ResponseType(serviceId = 36, commandId = "41")
public class V2ChatroomMemberQueryByRoleResponseAlt extends ChatRoomResponse {

    private boolean success;
    
    private String cursor;

    private List<Property> members;

    public String getCursor() {
        return cursor;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Property> getMembers() {
        return members;
    }

    @Override
    public Unpacker unpack(Unpacker bufferStream) throws Exception {
        // result
        int resultCode = bufferStream.readInt();
        // A result code of 0 sets success to true; any other value leaves it false, yet the cursor
        // and member array are read regardless, so the stream position stays aligned.
        success = resultCode == 0;
        // cursor
        cursor = bufferStream.readString();
        // member array
        int membersCount = bufferStream.readLength();
        members = new ArrayList<>(membersCount);
        // Each iteration consumes one Property from the stream; with membersCount of 3 the list
        // ends holding three records in wire order.
        for (int i = 0; i < membersCount; ++i) {
            Property member = UnpackHelper.unpackProperty(bufferStream);
            members.add(member);
        }

        PacketHeader request = getHeader();
        if (request != null) {
            NimLogger.logLine("************ V2ChatroomMemberQueryByRoleResponse begin ****************");
            NimLogger.logPacket(request.getServiceId(), request.getCommandId(), request.getSerialId(), "result", members);
            NimLogger.logLine("************ V2ChatroomMemberQueryByRoleResponse end ****************");
        }
        return null;
    }
}
