/*
 * Decodes a reply made of one key string followed by one value string, read in that order and
 * exposed through getKey and getValue. Both are logged as separate lines when a header is present.
 */
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.biz.annotation.ResponseCommand;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.unpack.Unpacker;

@ResponseCommand(ids = {36, 13}, command = "21")
public class PollQueueResponse extends ChatRoomResponse {

    // Null until decode runs; set from the first string in the payload.
    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        key = buffer.readString();
        // The value comes second, so this read must stay after the key read.
        value = buffer.readString();

        PacketHeader response = getHeader();
        if (response != null) {
            NimLogger.logSection("************ PollQueueResponse begin ****************");
            NimLogger.logPacket(response.getServiceId(), response.getCommandId(), response.getSerialId(), "key = " + key);
            NimLogger.logPacket(response.getServiceId(), response.getCommandId(), response.getSerialId(), "value = " + value);
            NimLogger.logSection("************ PollQueueResponse end ****************");
        }

        return null;
    }

    public String getValue() {
        return value;
    }
}
