/*
 * Collects module, app and device details into the start-of-log record that ALog.logFirst writes.
 * Builder reads the process id and the device fields from Build when it is created and takes the
 * rest through chained setters. build then wraps baseUrl in a ServiceInfo and the device fields in
 * a DeviceInfo. formatToJson nests both as JSON objects and returns the whole record as one
 * string. syncName tells logFirst whether to adopt name as the module name.
 */
package com.netease.yunxin.kit.alog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BasicInfo {
  /** 模块名称 */
  @NonNull public final String name;
  @NonNull public final String version;
  @NonNull public final String processId;
  @NonNull public final String packageName;
  @NonNull public final String platform;
  @Nullable public final String imVersion;
  @Nullable public final String nertcVersion;
  @Nullable public final String gitHashCode;

  @NonNull public final ServiceInfo serviceInfo;
  @NonNull public final DeviceInfo deviceInfo;
  @Nullable public final Map<String, String> extraInfo;
  public final boolean syncName;

  public BasicInfo(
      @NonNull String name,
      @NonNull String version,
      @NonNull String processId,
      @Nullable String gitHashCode,
      @NonNull String packageName,
      @Nullable String nertcVersion,
      @Nullable String imVersion,
      @NonNull String platform,
      @NonNull ServiceInfo serviceInfo,
      @NonNull BasicInfo.DeviceInfo deviceInfo,
      @Nullable Map<String, String> extraInfo,
      boolean syncName) {
    this.name = name;
    this.version = version;
    this.processId = processId;
    this.gitHashCode = gitHashCode;
    this.packageName = packageName;
    this.nertcVersion = nertcVersion;
    this.imVersion = imVersion;
    this.platform = platform;
    this.serviceInfo = serviceInfo;
    this.deviceInfo = deviceInfo;
    this.extraInfo = extraInfo;
    this.syncName = syncName;
  }

  /**
   * putOpt skips null values, so unset fields, a ServiceInfo without a baseUrl and a null
   * extraInfo leave their keys out. For example, setting only name "im" and version "1.0" gives
   * moduleName, moduleVersion, processId and deviceInfo. A JSONException is printed, and the keys
   * added before it are still returned.
   */
  @NonNull
  public String formatToJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject
          .putOpt("moduleName", name)
          .putOpt("moduleVersion", version)
          .putOpt("processId", processId)
          .putOpt("gitHashCode", gitHashCode)
          .putOpt("packageName", packageName)
          .putOpt("nertcVersion", nertcVersion)
          .putOpt("imVersion", imVersion)
          .putOpt("platform", platform)
          .putOpt("serviceInfo", serviceInfo.formatToJson())
          .putOpt("deviceInfo", deviceInfo.formatToJson())
          .putOpt("extraInfo", extraInfo == null ? null : new JSONObject(extraInfo));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  public static class Builder {
    /**
     * Captured once when the Builder is created, so the record reports the pid of the process that
     * built it.
     */
    @NonNull private final String processId = String.valueOf(Process.myPid());
    @Nullable private String name;
    @Nullable private String version;
    @Nullable private String packageName;
    @Nullable private String imVersion;
    @Nullable private String nertcVersion;
    @Nullable private String baseUrl;
    @Nullable private String deviceId;
    @Nullable private String gitHashCode;
    @Nullable private String model;
    @Nullable private String manufacturer;
    @Nullable private String sysVersion;
    @Nullable private String cpuABI;
    @Nullable private String platform;
    @Nullable private Map<String, String> extraInfo;
    /**
     * Only name(String, boolean) sets this; the one-argument name setter leaves it unchanged.
     */
    private boolean syncName = false;

    /**
     * Device fields are filled here from android.os.Build, so they are present even if no setter
     * is called.
     */
    public Builder() {
      this.model = android.os.Build.MODEL;
      this.manufacturer = Build.MANUFACTURER;
      this.sysVersion = String.valueOf(Build.VERSION.SDK_INT);
      this.cpuABI = Build.CPU_ABI;
    }

    @NonNull
    public BasicInfo build() {
      // Each call creates a new ServiceInfo and a new DeviceInfo from the current fields.
      return new BasicInfo(
          name,
          version,
          processId,
          gitHashCode,
          packageName,
          nertcVersion,
          imVersion,
          platform,
          new ServiceInfo(baseUrl),
          new DeviceInfo(deviceId, model, manufacturer, sysVersion, cpuABI),
          extraInfo,
          syncName);
    }

    @NonNull
    public Builder deviceId(@Nullable String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    @NonNull
    public Builder extra(@Nullable Map<String, String> extraInfo) {
      // A null or empty map is ignored and leaves any earlier extra map in place. A non-empty map
      // is copied into a new HashMap, so later changes to the caller's map are not seen.
      if (extraInfo != null && !extraInfo.isEmpty()) {
        this.extraInfo = new HashMap<>(extraInfo);
      }
      return this;
    }

    @NonNull
    public Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }

    @NonNull
    public Builder packageName(@Nullable String packageName) {
      this.packageName = packageName;
      return this;
    }

    @SuppressLint("HardwareIds")
    @NonNull
    public Builder deviceId(@NonNull Context context) {
      // This overload and the String deviceId setter write the same field, so whichever is called
      // last wins.
      this.deviceId =
          Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      return this;
    }

    /**
     * Besides setting the name, sync asks logFirst to adopt this name as the module name when none
     * is stored yet.
     */
    @NonNull
    public Builder name(@Nullable String name, boolean sync) {
      this.name = name;
      this.syncName = sync;
      return this;
    }

    @NonNull
    public Builder packageName(@NonNull Context context) {
      this.packageName = context.getPackageName();
      return this;
    }

    @NonNull
    public Builder baseUrl(@Nullable String baseUrl) {
      this.baseUrl = baseUrl;
      return this;
    }

    @NonNull
    public Builder gitHashCode(@Nullable String gitHashCode) {
      this.gitHashCode = gitHashCode;
      return this;
    }

    @NonNull
    public Builder imVersion(@Nullable String imVersion) {
      this.imVersion = imVersion;
      return this;
    }

    @NonNull
    public Builder nertcVersion(@Nullable String nertcVersion) {
      this.nertcVersion = nertcVersion;
      return this;
    }

    @NonNull
    public Builder platform(@Nullable String platform) {
      this.platform = platform;
      return this;
    }

    @NonNull
    public Builder version(@Nullable String version) {
      this.version = version;
      return this;
    }
  }

  public static class ServiceInfo {
    @Nullable public final String baseUrl;

    public ServiceInfo(@Nullable String baseUrl) {
      this.baseUrl = baseUrl;
    }

    /**
     * Returns null for a null or empty baseUrl, which makes BasicInfo.formatToJson drop the
     * serviceInfo key; otherwise it returns an object holding only baseUrl.
     */
    @Nullable
    public JSONObject formatToJson() {
      if (TextUtils.isEmpty(baseUrl)) {
        return null;
      }
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.putOpt("baseUrl", baseUrl);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return jsonObject;
    }
  }

  public static class DeviceInfo {
    @Nullable public final String deviceId;
    @Nullable public final String model;
    @Nullable public final String manufacturer;
    @Nullable public final String sysVersion;
    @Nullable public final String cpuABI;

    public DeviceInfo(
        @Nullable String deviceId,
        @Nullable String model,
        @Nullable String manufacturer,
        @Nullable String sysVersion,
        @Nullable String cpuABI) {
      this.deviceId = deviceId;
      this.model = model;
      this.manufacturer = manufacturer;
      this.sysVersion = sysVersion;
      this.cpuABI = cpuABI;
    }

    /**
     * Always returns an object, which is empty when all five fields are null, because putOpt skips
     * null values.
     */
    @NonNull
    public JSONObject formatToJson() {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject
            .putOpt("deviceId", deviceId)
            .putOpt("model", model)
            .putOpt("manufacturer", manufacturer)
            .putOpt("sysVersion", sysVersion)
            .putOpt("cpuABI", cpuABI);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return jsonObject;
    }
  }
}
