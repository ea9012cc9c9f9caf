/*
 * Carries SDK settings parsed from a JSON response, each field tied to its JSON key by
 * @SerializedKey; field initialisers give log level 2 and log size 5 as starting values.
 */
package com.netease.urs.unity.core.library.vo;

import com.netease.urs.unity.core.annotation.SerializedKey;
import com.netease.urs.unity.core.library.URSJsonResponse;

public class SdkConfig extends URSJsonResponse {

  public static final int LOG_LEVEL = 2;
  public static final int LOG_SIZE = 5;
  public static final int MIN_INTERVAL_MIN = 10;

  @SerializedKey("isHttps")
  public boolean isHttps;

  @SerializedKey("logLevel")
  public int logLevel = LOG_LEVEL;

  @SerializedKey("logSize")
  public int logSize = LOG_SIZE;

  /**
   * Bound to the JSON key "configVersion", and left out of toString.
   */
  @SerializedKey("configVersion")
  private long version;

  public int getLogLevel() {
    return logLevel;
  }

  public int getLogSize() {
    // Clamps to at least 1, so a configured 0 or -3 both give 1 while 5 stays 5.
    return logSize <= 1 ? 1 : logSize;
  }

  public long getVersion() {
    return version;
  }

  public boolean isHttps() {
    return isHttps;
  }

  public void setHttps(boolean https) {
    isHttps = https;
  }

  public void setLogLevel(int logLevel) {
    this.logLevel = logLevel;
  }

  public void setLogSize(int logSize) {
    this.logSize = logSize;
  }

  public void setVersion(long version) {
    this.version = version;
  }

  @Override
  public String toString() {
    return "\n[" + SdkConfig.class.getSimpleName() + "=>" + "isHttp:" + isHttps + " logLevel:"
        + logLevel + " logSize:" + logSize + "]";
  }
}
