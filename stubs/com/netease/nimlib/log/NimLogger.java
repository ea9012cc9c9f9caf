// Stand-in for the IM SDK's NimLogger: its debug mode, in which model classes print their values in full.
package com.netease.nimlib.log;

import com.netease.nimlib.standin.ImCore;

public final class NimLogger {
    private NimLogger() {
    }

    /** On when the app that configured the SDK is debuggable. */
    public static boolean isDebugMode() {
        return ImCore.get().debuggable();
    }
}
