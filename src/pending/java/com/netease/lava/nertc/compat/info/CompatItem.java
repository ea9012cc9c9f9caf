/*
 * Holds one set of compatibility config, tied to a CompatInfo that also supplies the parser and
 * the key used in logs. Subclasses fill a default map and an extra map through notifyConfigChange.
 * reload rebuilds the current map from the defaults and can overlay the extra entries, and load
 * flattens a nested block stored under a tag into it. adapt and contains read only the current
 * map, so nothing is visible to them until reload has run.
 */
package com.netease.lava.nertc.compat.info;

import com.netease.lava.api.Trace;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.nertc.base.CollectionUtils;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CompatItem implements Comparable {

    private static final String TAG = "CompatItem";

    public static final String TAG_DEFAULT = "default";

    public static final String TAG_EXTRA = "extra";

    /**
     * ConcurrentHashMap rejects null keys and values, so every map copied in here must hold none.
     */
    private final Map<String, Object> mCurrentConfig = new ConcurrentHashMap<>();

    private final Map<String, Object> mDefaultConfigs = new ConcurrentHashMap<>();

    /**
     * Holds the entries passed with extra set to true; they are merged over the defaults only by
     * reload(true).
     */
    private final Map<String, Object> mGrayReleasedConfigs = new ConcurrentHashMap<>();

    private final CompatInfo mInfo;

    /**
     * @param info 兼容信息
     */
    CompatItem(CompatInfo info) {
        mInfo = info;
        Objects.requireNonNull(mInfo, "Illegal compat with null compat info");
    }

    public CompatInfo getInfo() {
        return mInfo;
    }

    /**
     * 装载配置
     *
     * @param tag 标签
     */
    public void load(String tag) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        try {
            // 读取当前配置中对应 tag 字段的区块
            Map<String, Object> config = (Map<String, Object>) mCurrentConfig.get(tag);
            if (config != null) {
                // 得到 key-value 结果
                Map<String, Object> result = mInfo.parser.verify(config);
                if (result != null) {
                    // 更新到当前的配置中
                    mCurrentConfig.putAll(result);
                    Trace.i("Compat", "load " + mInfo.key + "[" + tag + "], has " + result.size() + " items");
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 通知配置变更
     *
     * @param items 最新的 key-value
     * @param extra 是否为额外标记
     */
    void notifyConfigChange(Map<String, Object> items, boolean extra) {
        if (items == null || items.isEmpty()) {
            // 只有大于 0 个配置时才拷贝到存储的配置中
            return;
        }
        if (extra) {
            // putAll merges, so repeated calls keep earlier keys and replace only the ones given
            // again.
            mGrayReleasedConfigs.putAll(items);
        } else {
            // 把传入的 items 全部更新到 mDefaultConfigs 中
            mDefaultConfigs.putAll(items);
        }
    }

    /**
     * @param override 是否叠加额外的配置
     */
    public void reload(boolean override) {
        // Clearing first drops entries added by earlier load calls.
        mCurrentConfig.clear();
        mCurrentConfig.putAll(mDefaultConfigs);
        final StringBuilder sb = new StringBuilder("reload ");
        sb.append(mInfo.key);
        sb.append(". default has ");
        sb.append(mCurrentConfig.size());
        sb.append(" items");
        // 如果需要覆盖，则采用增量更新覆盖原来的值
        if (override) {
            // Extra entries are put after the defaults, so on a shared key the extra value wins.
            mCurrentConfig.putAll(mGrayReleasedConfigs);
            sb.append(", extra has ");
            sb.append(mGrayReleasedConfigs.size());
            sb.append(" items.");
        }
        Trace.i("Compat", sb.toString());
    }

    /**
     * 解析配置文件或者 builtin 配置文件（不动态、写死的配置文件）
     */
    public abstract void prepareConfig();

    /**
     * 得到配置信息
     *
     * @param name 某个配置的name
     * @return 配置值，或者 null
     */
    public Object adapt(String name) {
        if (StringUtils.isNotEmpty(name)) {
            return mCurrentConfig.get(name);
        } else {
            return null;
        }
    }

    public boolean contains(String name) {
        return StringUtils.isNotEmpty(name) && mCurrentConfig.containsKey(name);
    }

    public void print() {
        String str = CollectionUtils.mapToString(mCurrentConfig, "=", "\n");
        // Splits at a single whitespace character that is followed by "{" or preceded by "}", so
        // "k= {a=1} z=2" logs as "k=", "{a=1}" and "z=2".
        String[] items = str.split("\\s(?=\\{)|(?<=\\})\\s");
        for (String item : items) {
            Trace.i("Compat:", item);
        }
    }

    @Override
    public int compareTo(Object o) {
        // Ordering follows CompatInfo.compareTo; o must be a CompatItem, or the cast throws
        // ClassCastException.
        return getInfo().compareTo(((CompatItem) o).getInfo());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        return obj instanceof CompatItem && mInfo.equals(((CompatItem) obj).mInfo);
    }
}
