/*
 * Wraps one stored collection entry as an immutable value, built either directly or from a
 * CollectionRecord through fromSession, which copies each record field one for one. The numeric id
 * is kept as a long: getCollectionId exposes it as a string for the public interface, and
 * getCollectionIdValue hands back the raw number for internal use.
 */
package com.netease.nimlib.v2.message;

import com.netease.nimlib.sdk.v2.message.V2NIMCollection;
import com.netease.nimlib.session.CollectionRecord;

public class CollectionImpl implements V2NIMCollection {

    private final long collectionId;
    private final int collectionType;
    private final String collectionData;
    private final String serverExtension;
    private final long createTime;
    private final long updateTime;
    private final String uniqueId;

    /**
     * Arguments follow the field order, and fromSession passes the record's values in that same
     * order, so reordering parameters here also requires changing that call.
     */
    public CollectionImpl(long collectionId,
                          int collectionType,
                          String collectionData,
                          String serverExtension,
                          long createTime,
                          long updateTime,
                          String uniqueId) {
        this.collectionId = collectionId;
        this.collectionType = collectionType;
        this.collectionData = collectionData;
        this.serverExtension = serverExtension;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uniqueId = uniqueId;
    }


    @Override
    public String getCollectionId() {
        // A zero id counts as unset and becomes an empty string; for example, id 42 gives "42" and
        // id 0 gives "".
        if (collectionId == 0) {
            return "";
        }
        return String.valueOf(collectionId);
    }

    /**
     * getCollectionId会在没有设置值时返回空字符串，此处使用getCollectionIdValue可直接获取到数字，实际值为0
     */
    public long getCollectionIdValue() {
        return collectionId;
    }

    @Override
    public String getCollectionData() {
        return collectionData;
    }

    @Override
    public int getCollectionType() {
        return collectionType;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String getServerExtension() {

        return serverExtension;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String toString() {
        // The log text covers every field except uniqueId.
        return "V2NIMCollectionImpl{" +
                "collectionId=" + collectionId +
                ", collectionType=" + collectionType +
                ", collectionData='" + collectionData + '\'' +
                ", serverExtension='" + serverExtension + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * A null record yields null rather than an empty entry, so callers must null-check the result
     * before use.
     */
    public static CollectionImpl fromSession(CollectionRecord session) {
        if (session == null) {
            return null;
        } else {
            return new CollectionImpl(
                    session.getId(),
                    session.getType(),
                    session.getData(),
                    session.getExt(),
                    session.getCreateTime(),
                    session.getUpdateTime(),
                    session.getUniqueId()
            );
        }
    }
}
