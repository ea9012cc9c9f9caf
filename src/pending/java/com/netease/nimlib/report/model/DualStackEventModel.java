/*
 * Describes one dual-stack connection race for reporting under the event key
 * nim_sdk_dual_stack_racing. It records the host, whether the race succeeded, the preferred, first
 * and winning address families, free-form context and a DNS summary, plus a list of
 * DualStackEventExtension records. Only these string and boolean fields are parceled and compared;
 * the succeeded and failed address objects and the failure cause live in memory only. toMap
 * flattens the scalars into the given map and turns the extension list into a JSON array under
 * addrs.
 */
package com.netease.nimlib.report.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.push.net.lbs.d_2;
import com.netease.nimlib.report.extension.DualStackEventExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 双栈竞速事件模型
 */
public class DualStackEventModel extends BaseEventModel<DualStackEventExtension> {

    private static final String TAG = "DualStackEventModel";

    /**
     * The string values differ from the constant names: KEY_SUCCESS is written as succeed and
     * KEY_SUCCESS_ADDRS as addrs, which is where the extension list goes.
     */
    private static final String KEY_HOST = "host";
    private static final String KEY_SUCCESS = "succeed";
    private static final String KEY_PREFERRED_FAMILY = "preferredFamily";
    private static final String KEY_FIRST_FAMILY = "firstFamily";
    private static final String KEY_SUCCESS_FAMILY = "successFamily";
    private static final String KEY_CONTEXT = "context";
    private static final String KEY_DNS_RESULT = "dnsResult";
    private static final String KEY_SUCCESS_ADDRS = "addrs";

    public static final Parcelable.Creator<DualStackEventModel> CREATOR = new Parcelable.Creator<DualStackEventModel>() {
        @Override
        public DualStackEventModel createFromParcel(Parcel source) {
            return new DualStackEventModel(source);
        }

        @Override
        public DualStackEventModel[] newArray(int size) {
            return new DualStackEventModel[size];
        }
    };

    public DualStackEventModel() {
    }

    public DualStackEventModel(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private String host;                // 目标
    private boolean success;           // 是否成功
    private String preferredFamily;     // 联网偏好
    private String firstFamily;         // 率先触发
    private String successFamily;       // 成功地址族
    private String context;             // 额外上下文
    private String dnsResult;           // DNS解析结果汇总
    /**
     * Transient fields are not written by writeToParcel and are left out of equals, hashCode,
     * toMap and toString, so they are lost when the model is parceled.
     */
    private transient d_2 succeedLinkAddress;  // 成功的地址
    private transient d_2 failedLinkAddress;   // 出错的地址
    private transient Throwable failedCause;      // 出错的异常信息

    /**
     * Reads in the same order writeToParcel writes, after the base class; success comes back true
     * only for the int 1.
     */
    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);

        host = parcel.readString();
        success = parcel.readInt() == 1;
        preferredFamily = parcel.readString();
        firstFamily = parcel.readString();
        successFamily = parcel.readString();
        context = parcel.readString();
        dnsResult = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(getHost());
        // Success is written as 1 or 0 to match the readInt() == 1 check in readFromParcel.
        dest.writeInt(isSuccess() ? 1 : 0);
        dest.writeString(getPreferredFamily());
        dest.writeString(getFirstFamily());
        dest.writeString(getSuccessFamily());
        dest.writeString(getContext());
        dest.writeString(getDnsResult());
    }

    @Override
    public String getEventKey() {
        // This fixed name is the key under which this event type is reported.
        return "nim_sdk_dual_stack_racing";
    }

    @Override
    public Creator<DualStackEventExtension> getCreator() {
        // Returns the extension CREATOR, which builds each item through the
        // DualStackEventExtension Parcel constructor.
        return DualStackEventExtension.CREATOR;
    }

    /**
     * If no list exists yet, a new ArrayList is created and stored with setExtension before the
     * item is added; duplicates and null items are appended as given.
     */
    public void addExtension(DualStackEventExtension data) {
        List<DualStackEventExtension> holder = getExtension();

        if (holder == null) {
            holder = new ArrayList<>();
            setExtension(holder);
        }

        holder.add(data);
    }

    /**
     * 比较
     *
     * @param obj 目标
     * @return 是否相同
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DualStackEventModel)) {
            return false;
        }

        // Base-class equality is checked first, then the seven own fields; the transient address
        // and cause fields play no part.
        if (!super.equals(obj)) {
            return false;
        }

        DualStackEventModel target = (DualStackEventModel) obj;

        if (!TextUtils.equals(getHost(), target.getHost())) {
            return false;
        }

        if (isSuccess() != target.isSuccess()) {
            return false;
        }

        if (!TextUtils.equals(getPreferredFamily(), target.getPreferredFamily())) {
            return false;
        }

        if (!TextUtils.equals(getFirstFamily(), target.getFirstFamily())) {
            return false;
        }

        if (!TextUtils.equals(getSuccessFamily(), target.getSuccessFamily())) {
            return false;
        }

        if (!TextUtils.equals(getContext(), target.getContext())) {
            return false;
        }

        if (!TextUtils.equals(getDnsResult(), target.getDnsResult())) {
            return false;
        }

        return true;
    }

    /**
     * 哈希值
     *
     * @return hashCode
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals plus the base hash, so equal models always have equal
        // hashes.
        return Objects.hash(super.hashCode(),
                host,
                success,
                preferredFamily,
                firstFamily,
                successFamily,
                context,
                dnsResult);
    }

    /**
     * Keeps the first address stored: once the field is non-null, later calls only log both values
     * and return, so the earliest successful address wins.
     */
    public void setSucceedLinkAddress(d_2 succeedLinkAddress) {
        d_2 historyLinkAddress = this.succeedLinkAddress;

        if (historyLinkAddress != null) {
            com.netease.nimlib.log.c.b.a_2.d(TAG, String.format("setSucceedLinkAddress skip: %s -> %s", historyLinkAddress.q(), succeedLinkAddress.q()));
            return;
        }

        this.succeedLinkAddress = succeedLinkAddress;
    }

    @Override
    public Map<String, Object> toMap(Map<String, Object> map) {
        // Writes into the caller's map and returns that same map; start_time comes from the base
        // class getter.
        map.put("start_time", getStartTime());
        map.put(KEY_HOST, getHost());
        map.put(KEY_SUCCESS, isSuccess());
        map.put(KEY_PREFERRED_FAMILY, getPreferredFamily());
        map.put(KEY_FIRST_FAMILY, getFirstFamily());
        map.put(KEY_SUCCESS_FAMILY, getSuccessFamily());
        map.put(KEY_CONTEXT, getContext());
        map.put(KEY_DNS_RESULT, getDnsResult());

        // The addrs key is added only when at least one extension exists; with a null or empty
        // list the map has no addrs entry rather than an empty array.
        if (getExtension() != null && !getExtension().isEmpty()) {
            JSONArray arr = new JSONArray();

            for (DualStackEventExtension data : getExtension()) {
                // Each extension becomes its own JSONObject with the six extension keys, so two
                // extensions give an array of two objects.
                try {
                    JSONObject obj = new JSONObject();

                    obj.put(DualStackEventExtension.KEY_FAMILY, data.getFamily());
                    obj.put(DualStackEventExtension.KEY_TARGET, data.getTarget());
                    obj.put(DualStackEventExtension.KEY_DURATION, data.getDuration());
                    obj.put(DualStackEventExtension.KEY_STATE, data.getState());
                    obj.put(DualStackEventExtension.KEY_CODE, data.getCode());
                    obj.put(DualStackEventExtension.KEY_MESSAGE, data.getMessage());

                    arr.put(obj);
                } catch (JSONException e) {
                    // A failure while building one entry is logged and that entry is skipped; the
                    // loop still processes the rest.
                    com.netease.nimlib.log.c.b.a_2.e(TAG, String.format("toMap JSONException: %s", e), e);
                }
            }

            map.put(KEY_SUCCESS_ADDRS, arr);
        }

        return map;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPreferredFamily() {
        return preferredFamily;
    }

    public void setPreferredFamily(String preferredFamily) {
        this.preferredFamily = preferredFamily;
    }

    public String getFirstFamily() {
        return firstFamily;
    }

    public void setFirstFamily(String firstFamily) {
        this.firstFamily = firstFamily;
    }

    public d_2 getSucceedLinkAddress() {
        return succeedLinkAddress;
    }

    public String getSuccessFamily() {
        return successFamily;
    }

    public void setSuccessFamily(String successFamily) {
        this.successFamily = successFamily;
    }

    /**
     * Address and cause are set together and each call overwrites both, unlike
     * setSucceedLinkAddress, which keeps the first value.
     */
    public void setFailedLinkAddress(d_2 failedLinkAddress, Throwable cause) {
        this.failedLinkAddress = failedLinkAddress;
        this.failedCause = cause;
    }

    public d_2 getFailedLinkAddress() {
        return failedLinkAddress;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getDnsResult() {
        return dnsResult;
    }

    public void setDnsResult(String dnsResult) {
        this.dnsResult = dnsResult;
    }

    public Throwable getFailedCause() {
        return failedCause;
    }

    @Override
    public String toString() {
        // Lists the parceled scalar fields and the extension list as passed through f_2.f;
        // transient fields are not shown.
        return "DualStackEventModel{" +
                "host='" + host + '\'' +
                ", success=" + success +
                ", preferredFamily='" + preferredFamily + '\'' +
                ", firstFamily='" + firstFamily + '\'' +
                ", successFamily='" + successFamily + '\'' +
                ", context='" + context + '\'' +
                ", dnsResult='" + dnsResult + '\'' +
                ", getExtension()='" + com.netease.nimlib.o.f_2.f(getExtension()) + '\'' +
                '}';
    }

}
