/*
 * Orders File objects by name, so sorted file lists follow plain string order of their names.
 */
package com.netease.htprotect.necrash.nis.crash.monitor;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator{
    final CrashMonitor monitor;

    FileNameComparator(CrashMonitor monitor){
        this.monitor = monitor;
    }

    private static int compareFiles(File f1, File f2) {
        // Comparison is case-sensitive and char by char, so "tombstone_10" sorts before
        // "tombstone_9".
        return f1.getName().compareTo(f2.getName());
    }

    @Override
    public final int compare(Object f1, Object f2) {
        // Both arguments are cast to File, so a non-File element throws ClassCastException.
        return compareFiles((File)f1, (File)f2);
    }
}
