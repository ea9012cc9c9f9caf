// Stand-in for the RTC native last-mile probe (LiteProbeEngine's natives), as a Robolectric shadow.
package com.netease.yunxin.lite;

import com.netease.yunxin.lite.model.LiteSDKEngineParameter;
import com.netease.yunxin.lite.model.LiteSDKProbeConfig;
import com.netease.yunxin.lite.model.LiteSDKProbeEngineSink;
import com.netease.yunxin.lite.model.LiteSDKProbeResult;
import com.netease.yunxin.lite.model.LiteSDKProbeResultOfLink;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.IdentityHashMap;
import java.util.Map;

/** A probe runs on the engine thread: it reports an excellent quality (1) and a loss-free result. */
@Implements(value = LiteProbeEngine.class, isInAndroidSdk = false)
public class ShadowLiteProbeEngine {
    private static final Map<Object, LiteSDKProbeEngineSink> SINKS = new IdentityHashMap<>();
    private static final Map<Object, Integer> STATES = new IdentityHashMap<>();

    @RealObject
    private LiteProbeEngine realEngine;

    static synchronized void register(Object engine, LiteSDKProbeEngineSink sink) {
        SINKS.put(engine, sink);
        STATES.put(engine, 0);
    }

    static synchronized void unregister(Object engine) {
        SINKS.remove(engine);
        STATES.remove(engine);
    }

    @Implementation
    protected int initialize(LiteSDKEngineParameter engineParameter) {
        return StandInEngine.OK;
    }

    @Implementation
    protected int unInitialize() {
        return StandInEngine.OK;
    }

    @Implementation
    protected int startProbe(LiteSDKProbeConfig config) {
        final LiteSDKProbeEngineSink sink;
        synchronized (ShadowLiteProbeEngine.class) {
            sink = SINKS.get(realEngine);
            if (sink == null || STATES.get(realEngine) != 0) {
                return StandInEngine.ERR_INVALID_STATE;
            }
            STATES.put(realEngine, 1);
        }
        StandInEngine.post(() -> {
            synchronized (ShadowLiteProbeEngine.class) {
                if (!Integer.valueOf(1).equals(STATES.get(realEngine))) {
                    return;
                }
                STATES.put(realEngine, 0);
            }
            // The quality is always 1, and each link asked for reports the expected bitrate as its
            // bandwidth (2,000,000 gives 2000). The native probe measures the network instead.
            sink.onProbeNetworkQuality(1);
            LiteSDKProbeResult result = StandInEngine.newModel(LiteSDKProbeResult.class, "setType", 0);
            if (config.upLink) {
                result.upLinkResult = link(config.expectedUpLinkBitrate);
            }
            if (config.downLink) {
                result.downLinkResult = link(config.expectedDownLinkBitrate);
            }
            sink.onProbeResult(result);
        });
        return StandInEngine.OK;
    }

    private static LiteSDKProbeResultOfLink link(long expectedBitrate) {
        return StandInEngine.newModel(LiteSDKProbeResultOfLink.class, "setAvailableBandwidth", expectedBitrate / 1000);
    }

    @Implementation
    protected int stopProbe() {
        synchronized (ShadowLiteProbeEngine.class) {
            if (STATES.containsKey(realEngine)) {
                STATES.put(realEngine, 0);
            }
        }
        return StandInEngine.OK;
    }

    @Implementation
    protected int getConnectionState() {
        synchronized (ShadowLiteProbeEngine.class) {
            Integer state = STATES.get(realEngine);
            return state == null ? 0 : state;
        }
    }
}
