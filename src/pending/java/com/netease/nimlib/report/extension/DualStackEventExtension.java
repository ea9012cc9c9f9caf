/*
 * Holds one per-address record of a dual-stack race: address family, target, duration, state, code
 * and message. It moves between processes as a Parcelable, with the base fields written first and
 * then its own six in a fixed order. For reporting it becomes a map keyed by constants that
 * DualStackEventModel also uses when it builds its JSON array. Equality and hashing cover all six
 * fields plus whatever the base class compares.
 */
package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.nimlib.apm.model.BaseEventExtension;

import java.util.Map;
import java.util.Objects;

/**
 * 双栈竞速事件扩展
 */
public class DualStackEventExtension extends BaseEventExtension {

    /**
     * These are the map and JSON key names, and DualStackEventModel.toMap uses the same constants,
     * so renaming one changes both outputs.
     */
    public static final String KEY_FAMILY = "family";
    public static final String KEY_TARGET = "target";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_STATE = "state";
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";

    /**
     * Parcelable requires this creator; createFromParcel goes through the Parcel constructor,
     * which reads everything via readFromParcel.
     */
    public static final Parcelable.Creator<DualStackEventExtension> CREATOR = new Parcelable.Creator<DualStackEventExtension>() {
        @Override
        public DualStackEventExtension createFromParcel(Parcel source) {
            return new DualStackEventExtension(source);
        }

        @Override
        public DualStackEventExtension[] newArray(int size) {
            return new DualStackEventExtension[size];
        }
    };

    public DualStackEventExtension() {
    }

    public DualStackEventExtension(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private String family;        // 地址族
    private String target;        // 目标地址
    private long duration;       // 耗时
    private int state;           // 状态
    private int code;
    private String message;

    /**
     * Must read in exactly the order writeToParcel writes, base fields first; reading duration
     * before target, for example, would shift every later value.
     */
    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);

        family = parcel.readString();
        target = parcel.readString();
        duration = parcel.readLong();
        state = parcel.readInt();
        code = parcel.readInt();
        message = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(getFamily());
        dest.writeString(getTarget());
        dest.writeLong(getDuration());
        dest.writeInt(getState());
        dest.writeInt(getCode());
        dest.writeString(getMessage());
    }

    /**
     * Starts from the base class map and adds the six fields under the KEY_ constants, with null
     * strings included as they are.
     */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();

        map.put(KEY_FAMILY, family);
        map.put(KEY_TARGET, target);
        map.put(KEY_DURATION, duration);
        map.put(KEY_STATE, state);
        map.put(KEY_CODE, code);
        map.put(KEY_MESSAGE, message);

        return map;
    }

    /**
     * 比较
     *
     * @param obj 目标
     * @return 是否相同
     */
    @Override
    public boolean equals(Object obj) {
        // Own fields are compared before super.equals, and TextUtils.equals matches null only with
        // null, so two records that differ only in duration, say 120 and 130, are unequal.
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DualStackEventExtension)) {
            return false;
        }

        DualStackEventExtension target = (DualStackEventExtension) obj;

        if (!TextUtils.equals(getFamily(), target.getFamily())) {
            return false;
        }

        if (!TextUtils.equals(getTarget(), target.getTarget())) {
            return false;
        }

        if (getDuration() != target.getDuration()) {
            return false;
        }

        if (getState() != target.getState()) {
            return false;
        }

        if (getCode() != target.getCode()) {
            return false;
        }

        if (!TextUtils.equals(getMessage(), target.getMessage())) {
            return false;
        }

        return super.equals(obj);
    }

    /**
     * 哈希值
     *
     * @return hashCode
     */
    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, plus the base hash, so equal records
        // get equal hashes.
        return Objects.hash(super.hashCode(),
                family,
                target,
                duration,
                state,
                code,
                message);
    }

    @Override
    public boolean isSame(BaseEventExtension obj) {
        // Accepts only another DualStackEventExtension and otherwise leaves the decision to the
        // base class; none of this class's own fields are compared here.
        if (!(obj instanceof DualStackEventExtension)) {
            return false;
        }

        DualStackEventExtension target = (DualStackEventExtension) obj;

        return super.isSame(obj);
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints the toMap contents, so the text shows the same keys that are reported.
        return toMap().toString();
    }

}
