/*
 * Decodes a notice that carries an int reason code followed by a string extension, both available
 * through getters once decode has run. The two fields are read in that fixed order and then
 * logged, one line each, when a header is present.
 */
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.biz.annotation.ResponseCommand;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.unpack.Unpacker;

/**
 * 聊天室被踢通知
 */
@ResponseCommand(ids = {36, 13}, command = "3")
public class KickOutRoomNotify extends ChatRoomResponse {

    // Zero until decode reads it, since it is a primitive int.
    private int reasonCode;

    private String extension;

    public int getReasonCode() {
        return reasonCode;
    }

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        reasonCode = buffer.readInt();
        // Must follow the int read; swapping them would misread the payload.
        extension = buffer.readString();

        PacketHeader response = getHeader();

        if (response != null) {
            NimLogger.logSection("************ KickOutRoomNotify begin ****************");
            NimLogger.logPacket(response.getServiceId(), response.getCommandId(), response.getSerialId(), "reason = " + reasonCode);
            NimLogger.logPacket(response.getServiceId(), response.getCommandId(), response.getSerialId(), "extension = " + extension);
            NimLogger.logSection("************ KickOutRoomNotify end ****************");
        }

        return null;
    }

    public String getExtension() {
        return extension;
    }
}
