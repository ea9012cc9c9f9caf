/*
 * Reads the IM and RTC SDK version strings by reflection, so neither SDK is needed at compile
 * time. Each getter returns an empty string when the class, method or field is absent, the call
 * throws, or the value is null.
 */
package com.netease.yunxin.kit.xkitbase.report;

import java.lang.reflect.Method;

public final class SDKVersionsProvider {
  private static final String IM_CLASS_NAME = "com.netease.nimlib.sdk.NIMClient";
  private static final String IM_METHOD_NAME = "getSDKVersion";

  private static final String RTC_CLASS_NAME = "com.netease.lava.nertc.sdk.NERtc";
  private static final String RTC_METHOD_NAME = "version";
  private static final String RTC_FIELD_NAME = "versionName";

  public static final SDKVersionsProvider INSTANCE = new SDKVersionsProvider();

  private SDKVersionsProvider() {}

  public final String getIMVersion() {
    try {
      final Method getSDKVersionMethod = Class.forName(IM_CLASS_NAME).getDeclaredMethod(IM_METHOD_NAME);
      // A null receiver works here because the looked-up method is static; a non-static method
      // would throw and the getter would return "".
      final Object result = getSDKVersionMethod.invoke(null);
      if (result != null) {
        final String version = result.toString();
        return version != null ? version : "";
      } else {
        return "";
      }
    } catch (Exception ignore) {
      return "";
    }
  }

  public final String getRTCVersion() {
    try {
      final Method getSDKVersionMethod = Class.forName(RTC_CLASS_NAME).getDeclaredMethod(RTC_METHOD_NAME);
      // The RTC version takes two steps: version() returns an info object, and the version string
      // is read from that object's versionName field.
      final Object versionInfo = getSDKVersionMethod.invoke(null);
      // If versionInfo is null, the NullPointerException thrown here is caught below and the
      // method returns "".
      final Object result = versionInfo.getClass().getDeclaredField(RTC_FIELD_NAME).get(versionInfo);
      if (result != null) {
        final String version = result.toString();
        return version != null ? version : "";
      } else {
        return "";
      }
    } catch (Exception ignore) {
      return "";
    }
  }
}
