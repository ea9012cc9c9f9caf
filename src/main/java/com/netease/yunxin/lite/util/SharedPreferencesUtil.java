/*
 * A process-wide singleton wrapping one private SharedPreferences file that stores booleans, ints
 * and strings. Each accessor takes a Context only so the file can be opened lazily on the first
 * call. Later calls reuse the cached instance and ignore the context passed. The constants at the
 * end name the file and the keys kept in it.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

  private SharedPreferences sharedPreferences;

  private SharedPreferencesUtil() {}

  /**
   * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
   * initialization makes that creation happen once.
   */
  private static class InstanceHolder {
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();
  }

  public static SharedPreferencesUtil getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The context is needed only until the file is open. A null context on the first call throws,
   * while on later calls it is never used.
   */
  private void checkPreferences(Context context) {
    if (sharedPreferences != null) {
      return;
    }
    sharedPreferences =
        context.getSharedPreferences(NETEASE_YUNXIN_NERTC_PREFER, Context.MODE_PRIVATE);
  }

  public boolean getBoolean(Context context, String key, boolean defVal) {
    checkPreferences(context);
    return sharedPreferences.getBoolean(key, defVal);
  }

  public int getInt(Context context, String key, int defVal) {
    checkPreferences(context);
    return sharedPreferences.getInt(key, defVal);
  }

  public String getString(Context context, String key, String defVal) {
    checkPreferences(context);
    return sharedPreferences.getString(key, defVal);
  }

  public void saveBoolean(Context context, String key, boolean value) {
    checkPreferences(context);
    // apply updates the in-memory values at once and writes to disk asynchronously, so a read
    // right after sees the new value.
    sharedPreferences.edit().putBoolean(key, value).apply();
  }

  public void saveInt(Context context, String key, int value) {
    checkPreferences(context);
    sharedPreferences.edit().putInt(key, value).apply();
  }

  public void saveString(Context context, String key, String value) {
    checkPreferences(context);
    sharedPreferences.edit().putString(key, value).apply();
  }

  public static final String NETEASE_YUNXIN_NERTC_PREFER = "com_netease_yunxin_nertc_prefer";
  public static final String KEY_DEVICE_ID = "device_id";
  public static final String KEY_COMPAT_DEVICE_NAME = "compat_device_name";
  public static final String KEY_IS_EMULATOR = "is_emulator";
  public static final String KEY_HTTP_ZERO_RTT = "KEY_HTTP_ZERO_RTT";
  public static final String KEY_HTTP_DNS = "KEY_HTTP_DNS";
  public static final String KEY_CHANNEL_RACING_LIMIT = "KEY_CHANNEL_RACING_LIMIT";
  public static final String KEY_PK_REMOTE_UID = "pk_remote_uid";
  public static final String KEY_PK_REMOTE_CNAME = "pk_remote_cname";
  public static final String KEY_LINK_MIC_REMOTE_UID = "link_mic_remote_uid";
}
