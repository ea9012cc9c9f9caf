/*
 * Mutable holder for one video frame: a byte buffer or an int texture id, plus format, width,
 * height, rotation, timestamp and a float transform matrix. Each property is a plain field with a
 * final getter and setter that do no checking or conversion. A new instance starts with null
 * arrays and format and zero numbers until the setters are called.
 */
package com.netease.yunxin.kit.roomkit.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class NERoomVideoFrame {

    /**
     * setData stores the caller's array itself rather than a copy, and getData returns that same
     * array, so later writes to it through either side are shared.
     */
    private byte[] data;

    /**
     * Zero until set; nothing ties it to data, so both can hold values at once.
     */
    private int textureId;

    /**
     * Null until setFormat is called; it is never derived from the other fields.
     */
    private Format format;

    private int width;

    private int height;

    /**
     * Stored exactly as given, with no range check or normalisation.
     */
    private int rotation;

    private long timeStamp;

    /**
     * Held by reference like data, and null until setTransformMatrix is called.
     */
    private float[] transformMatrix;

    public final byte[] getData() {
        return this.data;
    }

    public final Format getFormat() {
        return this.format;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final int getTextureId() {
        return this.textureId;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    public final float[] getTransformMatrix() {
        return this.transformMatrix;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final void setFormat(Format format) {
        this.format = format;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public final void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public final void setTransformMatrix(float[] transformMatrix) {
        this.transformMatrix = transformMatrix;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public enum Format {
        I420,
        NV21,
        RGBA,
        TEXTURE_OES,
        TEXTURE_RGB;

        /**
         * Built once from values() when the enum loads, so getEntries always returns this same
         * immutable list in declaration order.
         */
        private static final EnumEntries<Format> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Format> getEntries() {
            return $ENTRIES;
        }
    }
}
