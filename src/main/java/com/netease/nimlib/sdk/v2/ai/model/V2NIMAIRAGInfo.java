/*
 * Describes one source attached to an AI answer: name, icon, title, description, a time and a url.
 * All fields are set by the public constructor and are read-only afterwards. equals and hashCode
 * compare all six fields, so two instances built from the same values count as one entry in a
 * HashSet or as a HashMap key. toString masks the five text fields unless NimLogger is in debug
 * mode.
 */
package com.netease.nimlib.sdk.v2.ai.model;

import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.o.LogMask;

import java.io.Serializable;
import java.util.Objects;

public class V2NIMAIRAGInfo implements Serializable {
    // 资料来源
    private String name;
    private String icon;
    private String title;

    private String description;

    // 生成时间
    private long time;

    // 来源链接
    private String url;

    /**
     * Uses empty strings and a zero time instead of nulls; it is private, so only code inside this
     * class can call it.
     */
    private V2NIMAIRAGInfo() {
        name = "";
        icon = "";
        title = "";
        description = "";
        time = 0L;
        url = "";
    }

    public V2NIMAIRAGInfo(String name, String icon, String title, String description, long time, String url) {
        this.name = name;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.time = time;
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof V2NIMAIRAGInfo))
            return false;
        V2NIMAIRAGInfo that = (V2NIMAIRAGInfo) o;
        // Objects.equals treats two null fields as equal, which matters because the public
        // constructor stores nulls as given.
        return time == that.time && Objects.equals(name, that.name) && Objects.equals(icon, that.icon)
                && Objects.equals(title, that.title) && Objects.equals(description, that.description)
                && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects always produce equal
        // hash codes.
        return Objects.hash(name, icon, title, description, time, url);
    }

    @Override
    public String toString() {
        if (NimLogger.isDebugMode()) {
            return "V2NIMAIRAGInfo{" + "name='" + name + '\'' + ", icon='" + icon + '\'' + ", title='" + title + '\''
                    + ", description='" + description + '\'' + ", time=" + time + ", url='" + url + '\'' + '}';
        } else {
            // time is the only field printed unmasked outside debug mode.
            return "V2NIMAIRAGInfo{" + "name='" + LogMask.mask(name) + '\'' + ", icon='" + LogMask.mask(icon) + '\'' + ", title='"
                    + LogMask.mask(title) + '\'' + ", description='" + LogMask.mask(description) + '\'' + ", time=" + time + ", url='"
                    + LogMask.mask(url) + '\'' + '}';
        }
    }
}
