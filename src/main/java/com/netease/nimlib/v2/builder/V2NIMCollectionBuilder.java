/*
 * Collects the fields of a collection entry through chained setters and turns them into a
 * CollectionImpl when build() is called. The private constructor means instances only come from
 * builder(). Fields that are never set keep Java defaults: null for the strings and 0 for the
 * numbers.
 */
package com.netease.nimlib.v2.builder;

import com.netease.nimlib.util.LongParser;
import com.netease.nimlib.sdk.v2.message.V2NIMCollection;
import com.netease.nimlib.v2.message.CollectionImpl;

public class V2NIMCollectionBuilder {

    private String collectionData;
    private long collectionId;
    private int collectionType;
    private long createTime;
    private String serverExtension;
    private String uniqueId;
    private long updateTime;

    private V2NIMCollectionBuilder() {
    }

    public static V2NIMCollectionBuilder builder() {
        return new V2NIMCollectionBuilder();
    }

    /**
     * Each call creates a new CollectionImpl from the current field values, so one builder can
     * produce several collections. The constructor takes its arguments in a different order from
     * the field declarations.
     */
    public V2NIMCollection build() {
        CollectionImpl collection = new CollectionImpl(
                this.collectionId,
                this.collectionType,
                this.collectionData,
                this.serverExtension,
                this.createTime,
                this.updateTime,
                this.uniqueId
        );
        return collection;
    }

    /**
     * The id arrives as text but is stored as a long; 0L is the fallback handed to LongParser and
     * is also the value kept if this setter is never called.
     */
    public V2NIMCollectionBuilder setCollectionId(String collectionId) {
        this.collectionId = LongParser.parseLong(collectionId, 0L);
        return this;
    }

    public V2NIMCollectionBuilder setCollectionData(String collectionData) {
        this.collectionData = collectionData;
        return this;
    }

    public V2NIMCollectionBuilder setCollectionType(int collectionType) {
        this.collectionType = collectionType;
        return this;
    }

    public V2NIMCollectionBuilder setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public V2NIMCollectionBuilder setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
        return this;
    }

    public V2NIMCollectionBuilder setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    public V2NIMCollectionBuilder setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
