/*
 * Pairs a location with a distance, and isValid reports whether both are present and whether the
 * location also passes its own isValid check.
 */
package com.netease.nimlib.sdk.v2.chatroom.config;

import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMLocationInfo;

import java.io.Serializable;

public class V2NIMChatroomLocationConfig implements Serializable {

    public V2NIMChatroomLocationConfig() {
    }

    /**
     * 位置信息，不能为空
     */
    private V2NIMLocationInfo locationInfo;


    /**
     * 洒点距离，不能为空
     */
    private Double distance;


    public Double getDistance() {
        return distance;
    }

    public V2NIMLocationInfo getLocationInfo() {
        return locationInfo;
    }

    /**
     * Takes a primitive, so once distance is set it is boxed and can no longer return to null;
     * only the no-argument constructor leaves it null.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public V2NIMChatroomLocationConfig(V2NIMLocationInfo locationInfo, double distance) {
        this.locationInfo = locationInfo;
        this.distance = distance;
    }

    public void setLocationInfo(V2NIMLocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public boolean isValid() {
        if (locationInfo == null || !locationInfo.isValid()) {
            return false;
        }
        if (distance == null) {
            return false;
        }
        return true;
    }
}
