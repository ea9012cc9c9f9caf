/*
 * Loads default config from a config file through the CompatInfo parser and keeps a serialized
 * cache beside it. The cache file sits in the config file's directory, named after the info key
 * plus "_config". It stores the file's lastModified time followed by the whole parsed map. While
 * that time still matches, only the cached "default" block is read back; otherwise the file is
 * parsed again and the cache rewritten. Either way, only the "default" block reaches
 * notifyConfigChange.
 */
package com.netease.lava.nertc.compat.info;

import android.os.SystemClock;

import com.netease.lava.api.Trace;
import com.netease.lava.base.util.FileUtil;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.nertc.compat.parser.Parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * 处理文件型的配置
 */
public class FileCompatItem extends CompatItem {

    private final static String TAG = "FileCompatItem";

    private final String mFilePath;

    private final Parser mParser;

    private final String mInfoKey;

    FileCompatItem(String filePath, CompatInfo info) {
        super(info);
        mFilePath = filePath;
        mParser = info.parser;
        mInfoKey = info.key;
        // Called last so that mFilePath, mParser and mInfoKey are set before prepareConfig reads
        // them.
        prepareConfig();
    }

    @Override
    public void prepareConfig() {
        if (mParser == null) {
            Trace.e(TAG, "prepare " + mInfoKey + " config error: no parser!");
            return;
        }
        if (StringUtils.isBlank(mFilePath)) {
            Trace.e(TAG, "prepare " + mInfoKey + " config error: file path is blank!");
            return;
        }

        final long start = SystemClock.elapsedRealtime();
        final File file = new File(mFilePath);
        // 配置文件不可读时直接返回
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            Trace.e(TAG, "prepare " + mInfoKey + " config error: file error!");
            return;
        } else {
            // 文件没有修改时，读取上次的缓存文件
            final File pDir = file.getParentFile();
            final File cacheFile = new File(pDir, mInfoKey + "_config");
            if (cacheFile.exists() && cacheFile.isFile() && cacheFile.canRead()) {
                ObjectInputStream ois = null;
                FileInputStream fis = null;
                try {
                    // 新建读取 cacheFile
                    fis = new FileInputStream(cacheFile);
                    ois = new ObjectInputStream(fis);
                    // 得到缓存时配置文件的最近更新时间
                    final long lastModify = ois.readLong();
                    // file.lastModified() == 本次更新的最近更新时间
                    if (file.lastModified() == lastModify) {
                        // 读取缓存的配置
                        final Map<String, Map<String, Object>> cache = (Map<String, Map<String, Object>>) ois.readObject();
                        if (cache != null) {
                            // 只读取 default 的字段
                            final Map<String, Object> config = cache.get(CompatItem.TAG_DEFAULT);
                            if (config != null) {
                                notifyConfigChange(config, false);
                            }
                        }
                        // 本次从缓存文件读取的读取耗时
                        Trace.i(TAG, "prepare " + mInfoKey + " config from cache used " + (SystemClock.elapsedRealtime() - start) + " ms");
                        return;
                    }
                } catch (IOException | ClassNotFoundException e) {
                    // 清除原有的缓存文件
                    cacheFile.delete();
                    // 读取缓存文件读取失败
                    Trace.e(TAG, "prepare " + mInfoKey + " config from cache error: exception " + e.getMessage());
                } finally {
                    FileUtil.closeQuietly(ois);
                    FileUtil.closeQuietly(fis);
                }
            }
            ObjectOutputStream oos = null;
            try {
                // cache miss, parse config & cache
                // 解析 配置文件内容为 map
                Map<String, Object> config = this.mParser.parse(mFilePath);
                if (config != null) {
                    // 只读取 default 的字段
                    Map<String, Object> def = (Map<String, Object>) config.get(CompatItem.TAG_DEFAULT);
                    if (def != null) {
                        notifyConfigChange(def, false);  // default 配置
                    }
                }
                // 重新生成 cacheFile 文件
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                oos = new ObjectOutputStream(new FileOutputStream(cacheFile));
                // 1、写 lastModify 给cacheFile
                oos.writeLong(file.lastModified());
                // 2、写 map 给cacheFile
                oos.writeObject(config);
                // 刷出缓冲区的内容
                oos.flush();
                Trace.i(TAG, "prepare " + mInfoKey + " config from file used " + (SystemClock.elapsedRealtime() - start) + " ms");
            } catch (IOException e) {
                // If writing the cache fails, the defaults already passed to notifyConfigChange
                // stay in place.
                Trace.e(TAG, "prepare " + mInfoKey + " config from file error: " + e.getMessage());
            } finally {
                FileUtil.closeQuietly(oos);
            }
        }
    }

}
