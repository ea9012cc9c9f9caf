/*
 * Keeps the synchronized channel list and offline events that arrive before any observer asks for
 * them. The static cache methods store a deep copy under a key made from the observer interface's
 * simple name and its method name. takeCachedEvent hands each entry out once and sets a flag that
 * stops further caching for that key. reset clears the cache and both flags so the cycle can start
 * again.
 */
package com.netease.nimlib.avsignalling.plugin;

import com.netease.nimlib.plugin.interact.ISignallingInteract;
import com.netease.nimlib.util.SerializeUtils;
import com.netease.nimlib.log.sdk.core.NimLogger;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class SignallingInteract implements ISignallingInteract {

    private static final String syncListKey = SignallingServiceObserver.class.getSimpleName()
            + "/observeSyncChannelListNotification";
    private static final String offlineKey = SignallingServiceObserver.class.getSimpleName() + "/observeOfflineNotification";


    /**
     * Static, so every instance shares it; it holds at most one entry per key, and a later cache
     * call overwrites the earlier list.
     */
    private static HashMap<String, Object> cache = new HashMap<>();

    private static boolean syncListObserved = false;

    private static boolean offlineObserved = false;

    public static void reset() {
        cache.clear();
        syncListObserved = false;
        offlineObserved = false;
    }

    public static void cacheSyncChannelList(ArrayList<SyncChannelListEvent> syncChannelList) {
        if (syncListObserved) {
            return;
        }

        // If the copy comes back null, nothing is stored and any earlier entry stays.
        ArrayList<SyncChannelListEvent> cacheList =  SerializeUtils.deepCopy((Object) syncChannelList);
        if (cacheList == null) {
            return;
        }

        cache.put(syncListKey, cacheList);
    }

    public static void cacheOfflineEvents(ArrayList<ChannelCommonEvent> offlineEvents) {
        if (offlineObserved) {
            return;
        }

        ArrayList<ChannelCommonEvent> cacheList = SerializeUtils.deepCopy((Object) offlineEvents);
        if (cacheList == null) {
            return;
        }

        cache.put(offlineKey, cacheList);
    }

    @Override
    public Object takeCachedEvent(String key) {
        Object event;

        // Only the first request per key after reset gets the entry, or null if nothing was
        // cached; later requests fall to the final branch and also get null.
        if (syncListKey.equals(key) && !syncListObserved) {
            syncListObserved = true;
            event = cache.remove(syncListKey);
            NimLogger.info("SignallingInteract", "observeSyncChannelListNotification and event = " + event);
        } else if (offlineKey.equals(key) && !offlineObserved) {
            offlineObserved = true;
            event = cache.remove(offlineKey);
            NimLogger.info("SignallingInteract", "observeOfflineNotification and event = " + event);
        } else {
            return null;
        }

        return event;
    }
}
