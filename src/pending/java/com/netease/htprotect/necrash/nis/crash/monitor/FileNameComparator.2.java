package com.netease.htprotect.necrash.nis.crash.monitor;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
    final CrashMonitor monitor;

    FileNameComparator(CrashMonitor crashMonitor) {
        this.monitor = crashMonitor;
    }

    private static int compareFileNames(File file, File file2) {
        return file.getName().compareTo(file2.getName());
    }

    /**
     * Compares bare file names with String.compareTo, so order is lexicographic and
     * case-sensitive, and parent directories are ignored.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        return file.getName().compareTo(file2.getName());
    }
}
