/*
 * Holds a process-wide native pointer in a static slot: the first nonzero value stored stays, and
 * later set calls return it instead of replacing it. It also gives package callers this class's
 * class loader.
 */
package com.netease.lava.dylib.plugin;

import com.netease.lava.webrtc.Logging;

public class PluginHelper {
    static Object getClassLoader() {
        return PluginHelper.class.getClassLoader();
    }
    static long staticPtr = 0;

    public static long getInstanceAddrPtr() {
        Logging.i("Kai PluginHelper ", "getInstanceAddrPtr： " + staticPtr);
        return staticPtr;
    }

    public static long setInstanceAddrPtr(long ptr) {
        Logging.i("Kai PluginHelper ", "setInstanceAddrPtr: " + ptr);
        // Example: on an empty slot, set(5) stores 5 and returns 0. A later set(7) keeps 5 and
        // returns 5. A set(0) on an empty slot leaves it empty.
        if(staticPtr == 0) {
            staticPtr = ptr;
            return 0;
        } else {
            return staticPtr;
        }
    }
}
