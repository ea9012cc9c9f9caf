/*
 * Decodes a reply carrying a counted list of Property records, exposed through getMembers. decode
 * reads the count, unpacks each record in turn from the same buffer, then logs the list if a
 * header is set.
 */
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.biz.annotation.ResponseCommand;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.push.packet.unpack.PropertyUnpacker;
import com.netease.nimlib.push.packet.unpack.Unpacker;

import java.util.ArrayList;
import java.util.List;

@ResponseCommand(ids = {36, 13}, command = "16")
public class GetMemberRoleListResponse extends ChatRoomResponse {

    // Null before decode; afterwards sized to the count read, and empty when that count is 0.
    private List<Property> members;


    public List<Property> getMembers() {
        return members;
    }


    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        int size = buffer.readCount();

        members = new ArrayList<>(size);


        for (int i = 0; i < size; i++) {
            members.add(PropertyUnpacker.unpack(buffer));
        }
        // Logging happens after the whole list is read and is skipped when no header is attached.
        PacketHeader response = getHeader();

        if (response != null) {
            NimLogger.logSection("************ GetMemberRoleListResponse begin ****************");
            NimLogger.logPacketValue(response.getServiceId(), response.getCommandId(), response.getSerialId(), "propertyList", members);
            NimLogger.logSection("************ GetMemberRoleListResponse end ****************");
        }

        return null;
    }

}
