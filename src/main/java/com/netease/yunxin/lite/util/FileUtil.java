package com.netease.yunxin.lite.util;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.netease.lava.webrtc.Logging;

/** File helpers for paths handed to native code. */
public class FileUtil {

    /**
     * A content:// path becomes "/proc/self/fd/N" of an opened descriptor that native code can read;
     * any other path is returned unchanged.
     */
    public static String getContentFileFDForNative(Context context, String path) {
        if (context == null || path == null || !path.startsWith("content://")) {
            return path;
        }
        try {
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
            if (pfd == null) {
                return path;
            }
            return "/proc/self/fd/" + pfd.detachFd();
        } catch (Exception e) {
            Logging.w("FileUtil", "open " + path + " failed: " + e);
            return path;
        }
    }
}
