/*
 * Accepts names in the native crash tombstone form when a directory is listed.
 */
package com.netease.htprotect.necrash.nis.crash.monitor;

import java.io.File;
import java.io.FilenameFilter;

//文件过滤器
final class NativeTombstoneFilter implements FilenameFilter {
    final CrashMonitor monitor;

    NativeTombstoneFilter(CrashMonitor monitor){
        this.monitor = monitor;
    }

    @Override
    public final boolean accept(File dir, String name) {
        // A name passes only if both checks hold: "tombstone_3.native.crash" is accepted,
        // "tombstone_3.crash" is not.
        if (!name.startsWith("tombstone_")) {
            return false;
        }
        return name.endsWith(".native.crash");
    }
}
