/*
 * Location attached to a message: latitude, longitude and an address, with raw text produced by
 * MessageConverter.getLocationRaw. The coordinates are boxed Doubles so the private no-argument
 * constructor can leave them null. The getters then report 0.0 and isValid reports false.
 */
package com.netease.nimlib.v2.message.attachment;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageLocationAttachment;
import com.netease.nimlib.v2.message.base.MessageConverter;

public class LocationAttachmentImpl implements V2NIMMessageLocationAttachment {

    private final Double latitude;
    private final Double longitude;
    private final String address;

    /**
     * Private, so only code inside this class can create an instance with all three values null.
     */
    private LocationAttachmentImpl() {
        this.latitude = null;
        this.longitude = null;
        this.address = null;
    }

    @Override
    public double getLatitude() {
        // A null latitude is reported as 0.0, which cannot be told apart from a real 0.0; isValid
        // tells the two apart.
        if (latitude == null) {
            return 0.0d;
        }
        return latitude;
    }

    @Override
    public double getLongitude() {
        if (longitude == null) {
            return 0.0d;
        }
        return longitude;
    }

    @Override
    public String getRaw() {
        return MessageConverter.getLocationRaw(this);
    }

    /**
     * Primitive arguments are autoboxed, so coordinates set here are never null. For instances
     * built this way, isValid depends only on the address.
     */
    public LocationAttachmentImpl(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /**
     * Example: an instance from the no-argument constructor gives false, and one built with (1.0,
     * 2.0, "") gives true, since only null is rejected.
     */
    public boolean isValid() {
        if (latitude == null) {
            return false;
        }
        if (longitude == null) {
            return false;
        }
        return address != null;
    }

    @Override
    public String getAddress() {
        return address;
    }
}
