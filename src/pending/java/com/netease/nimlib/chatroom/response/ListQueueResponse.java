/*
 * Decodes string key/value pairs sent in pages and flattens them into one list returned by
 * getQueue. decode reads an outer page count, then per page an inner count and that many key and
 * value strings, and logs the combined list when a header exists.
 */
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.biz.annotation.ResponseCommand;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.unpack.Unpacker;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;

@ResponseCommand(ids = {36, 13}, command = "22")
public class ListQueueResponse extends ChatRoomResponse {

    private ArrayList<Entry<String, String>> queue;

    public ArrayList<Entry<String, String>> getQueue() {
        return queue;
    }

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        int size = buffer.readCount();

        // Sized by page count, not entry count: pages of 3 and 1 entries give capacity 2 but 4
        // entries, so the list grows as needed.
        queue = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            int page = buffer.readCount();
            for (int j = 0; j < page; j++) {
                String key = buffer.readString();
                String value = buffer.readString();

                queue.add(new Entry<String, String>(key, value));
            }
        }

        PacketHeader response = getHeader();
        if (response != null) {
            NimLogger.logSection("************ ListQueueResponse begin ****************");
            NimLogger.logPacketValue(response.getServiceId(), response.getCommandId(), response.getSerialId(), "queue", queue);
            NimLogger.logSection("************ ListQueueResponse end ****************");
        }

        return null;
    }

}
