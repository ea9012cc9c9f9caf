/*
 * Zips files into one flat archive by their names, copies streams through an 8 KB buffer, and
 * deletes directory trees children-first.
 */
package com.netease.yunxin.report.extra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The report SDK's file helpers. */
public final class ReportUtil {
    private ReportUtil() {}

    /** Zips the files (each under its own name) into zipPath. */
    public static void zip(List<String> files, String zipPath) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : files) {
                File file = new File(path);
                // Only the base name is kept, so two files with the same name in different folders
                // give a duplicate entry, which ZipOutputStream rejects with a ZipException.
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, zip);
                }
                zip.closeEntry();
            }
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void delete(File file) {
        // listFiles returns null for a plain file, which skips the loop; children are deleted
        // first because File.delete fails on a directory that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
