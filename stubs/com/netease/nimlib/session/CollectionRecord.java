// Stand-in for the IM SDK's V1 collection record: the getters that CollectionImpl reads.
package com.netease.nimlib.session;

public interface CollectionRecord {
    long getId();

    int getType();

    String getData();

    String getExt();

    long getCreateTime();

    long getUpdateTime();

    String getUniqueId();
}
