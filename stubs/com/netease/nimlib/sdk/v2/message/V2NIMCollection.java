// Stand-in for the IM SDK's V2NIMCollection (the kit only passes it along; CollectionImpl implements its getters).
package com.netease.nimlib.sdk.v2.message;

public interface V2NIMCollection {
    String getCollectionId();

    String getCollectionData();

    int getCollectionType();

    long getCreateTime();

    String getServerExtension();

    String getUniqueId();

    long getUpdateTime();
}
