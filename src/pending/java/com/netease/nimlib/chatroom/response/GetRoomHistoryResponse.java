/*
 * Decodes a reply that carries history as a count followed by that many Property records, kept in
 * order in a list returned by getHistory. The decoded list is logged only when a header is
 * present.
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

@ResponseCommand(ids = {36, 13}, command = "9")
public class GetRoomHistoryResponse extends ChatRoomResponse {

    // Null until decode runs; the list order matches the order the records arrive in.
    private List<Property> history;

    public List<Property> getHistory() {
        return history;
    }

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        int size = buffer.readCount();

        history = new ArrayList<>(size);


        for (int i = 0; i < size; i++) {
            history.add(PropertyUnpacker.unpack(buffer));
        }
        PacketHeader response = getHeader();

        if (response != null) {
            NimLogger.logSection("************ GetRoomHistoryResponse begin ****************");
            NimLogger.logPacketValue(response.getServiceId(), response.getCommandId(), response.getSerialId(), "propertyList", history);
            NimLogger.logSection("************ GetRoomHistoryResponse end ****************");
        }

        // The result is left in the history field; the returned value is null.
        return null;
    }

}
