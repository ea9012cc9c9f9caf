/*
 * ChannelMediaRelayInfo holds one destination's token, name and uid, fixed at construction.
 * ChannelMediaRelayConfiguration maps destination channel names to those infos.
 */
package com.netease.lava.nertc.sdk;

import java.util.HashMap;
import java.util.Map;

/** Cross-channel media relay settings. */
public class NERtcMediaRelayParam {

    /**
     * Both nested classes are inner, not static, so they must be created through an enclosing
     * instance, as in param.new ChannelMediaRelayInfo(...).
     */
    public class ChannelMediaRelayInfo {
        private final String channelToken;
        private final String channelName;
        private final long channelUid;

        public ChannelMediaRelayInfo(String channelToken, String channelName, long channelUid) {
            this.channelToken = channelToken;
            this.channelName = channelName;
            this.channelUid = channelUid;
        }

        public String getChannelToken() {
            return channelToken;
        }

        public String getChannelName() {
            return channelName;
        }

        public long getChannelUid() {
            return channelUid;
        }
    }

    public class ChannelMediaRelayConfiguration {
        private final Map<String, ChannelMediaRelayInfo> destInfos = new HashMap<>();

        /**
         * Putting a channel name again replaces its earlier info.
         */
        public void setDestChannelInfo(String channelName, ChannelMediaRelayInfo info) {
            destInfos.put(channelName, info);
        }

        /**
         * Returns the live map, not a copy, so changes made through it change this configuration.
         */
        public Map<String, ChannelMediaRelayInfo> getDstMediaInfo() {
            return destInfos;
        }
    }
}
