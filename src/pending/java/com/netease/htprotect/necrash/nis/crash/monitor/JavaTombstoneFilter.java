/*
 * Filename filter that accepts only names starting with "tombstone_" and ending with
 * ".java.crash"; the directory argument and the monitor field play no part.
 */
package com.netease.htprotect.necrash.nis.crash.monitor;

import java.io.File;
import java.io.FilenameFilter;

final class JavaTombstoneFilter implements FilenameFilter {
    final CrashMonitor monitor;

    JavaTombstoneFilter(CrashMonitor crashMonitor) {
        this.monitor = crashMonitor;
    }

    @Override
    public final boolean accept(File file, String str) {
        if (str.startsWith("tombstone_")) {
            return str.endsWith(".java.crash");
        }
        return false;
    }
}
