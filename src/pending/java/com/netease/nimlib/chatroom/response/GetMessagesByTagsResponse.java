/*
 * Decodes a reply holding a counted list of Property records that stand for messages, read back
 * through getMessages. The records are unpacked in wire order, one call per record, and logged
 * afterwards when a header exists.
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

/**
 * 拉取带标签的消息
 */
@ResponseCommand(ids = {36, 13},
        command = "36")
public class GetMessagesByTagsResponse extends ChatRoomResponse {
    // Stays null until decode has run; a count of 0 yields an empty list, not null.
    private List<Property> messages;

    public List<Property> getMessages() {
        return messages;
    }

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        int size = buffer.readCount();

        messages = new ArrayList<>(size);


        // Each unpack call advances the shared buffer, so records must be read one after another
        // in this order.
        for (int i = 0; i < size; i++) {
            messages.add(PropertyUnpacker.unpack(buffer));
        }
        PacketHeader response = getHeader();

        if (response != null) {
            NimLogger.logSection("************ GetMessagesByTagsResponse begin ****************");
            NimLogger.logPacketValue(response.getServiceId(), response.getCommandId(), response.getSerialId(), "propertyList", messages);
            NimLogger.logSection("************ GetMessagesByTagsResponse end ****************");
        }

        return null;
    }
}
