/*
 * Copies assets into a fixed nertc_beauty folder under the app's files directory, and getFilePath
 * resolves paths inside that folder. copyAllFiles walks an asset directory through copyTree, which
 * recurses into each listed child and hands any path with no children to copyAsset. copyModelFiles
 * copies a single asset directly. Copy failures are logged and skipped, so a missing asset leaves
 * its target absent without throwing to the caller.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.netease.lava.webrtc.Logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the beauty models and templates from the app's assets to its files directory. */
public class BeautyFileUtil {
    private static final String TAG = "BeautyFileUtil";
    private static final String ROOT = "nertc_beauty";

    public static String getFilePath(Context context, String name) {
        File root = new File(context.getFilesDir(), ROOT);
        // A null or empty name gives the root folder itself, so getFilePath(ctx, "") ends in
        // files/nertc_beauty.
        return name == null || name.isEmpty() ? root.getAbsolutePath() : new File(root, name).getAbsolutePath();
    }

    /** Copies the asset model.dat, when the app ships one, into the beauty directory. */
    public static void copyModelFiles(Context context) {
        // Passing false keeps a model.dat already copied on an earlier run.
        copyAsset(context.getAssets(), "model.dat", new File(getFilePath(context, "model.dat")), false);
    }

    /** Copies an asset directory tree; existing files are replaced only when overwrite is set. */
    public static void copyAllFiles(Context context, String assetDir, boolean overwrite) {
        copyTree(context.getAssets(), assetDir, new File(getFilePath(context, assetDir)), overwrite);
    }

    private static void copyTree(AssetManager assets, String assetPath, File target, boolean overwrite) {
        String[] children;
        try {
            children = assets.list(assetPath);
        } catch (IOException e) {
            children = null;
        }
        // assets.list returns an empty array for a plain file and for a path that does not exist;
        // both go to copyAsset, where opening a missing asset fails and is only logged.
        if (children == null || children.length == 0) {
            copyAsset(assets, assetPath, target, overwrite);
            return;
        }
        target.mkdirs();
        for (String child : children) {
            // Asset paths are joined with "/", so directory beauty with child a.png becomes
            // beauty/a.png, mirrored under the target folder.
            copyTree(assets, assetPath + "/" + child, new File(target, child), overwrite);
        }
    }

    private static void copyAsset(AssetManager assets, String assetPath, File target, boolean overwrite) {
        // With overwrite off, an existing target returns here before the asset is even opened.
        if (target.exists() && !overwrite) {
            return;
        }
        try (InputStream in = assets.open(assetPath)) {
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // FileOutputStream truncates an existing file, so an overwrite replaces the old
            // content rather than appending to it.
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            Logging.w(TAG, "copy " + assetPath + " skipped: " + e.getMessage());
        }
    }
}
