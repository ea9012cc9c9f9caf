/*
 * Decodes the reply registered for service 36, command 37 into a success flag, a cursor string and
 * a list of member Property records, which callers read through the getters after unpack runs.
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

@ResponseType(serviceId = 36, commandId = "37")
public class V2ChatroomMemberQueryByRoleResponse extends ChatRoomResponse {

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
        // Only a result code of zero counts as success; the cursor and members are still read
        // whatever the code, so the stream stays aligned.
        success = resultCode == 0;
        // cursor
        cursor = bufferStream.readString();
        // member array
        int membersCount = bufferStream.readLength();
        members = new ArrayList<>(membersCount);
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
