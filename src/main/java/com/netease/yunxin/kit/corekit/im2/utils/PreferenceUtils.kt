/*
 * Stores simple typed values in SharedPreferences, kept apart for each logged-in account. Each
 * read or write looks the preference file up again, so the values follow whichever account is
 * current at call time.
 */
package com.netease.yunxin.kit.corekit.im2.utils

import android.content.Context
import android.content.SharedPreferences
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.corekit.im2.provider.LoginProvider

object PreferenceUtils {
  private const val preferenceName = "yunxin_im_"
  /**
   * The file name is the prefix plus the current account, so account abc gives yunxin_im_abc.
   * IMKitClient.applicationContext is read on every access.
   */
  private val sharedPreferences: SharedPreferences
    get() {
      val context = IMKitClient.applicationContext
      return context.getSharedPreferences(
        preferenceName + LoginProvider.currentAccount(),
        Context.MODE_PRIVATE
      )
    }

  fun getBoolean(key: String, defaultValue: Boolean): Boolean {
    return sharedPreferences.getBoolean(key, defaultValue)
  }

  fun getInt(key: String, defaultValue: Int): Int {
    return sharedPreferences.getInt(key, defaultValue)
  }

  fun getLong(key: String, defaultValue: Long): Long {
    return sharedPreferences.getLong(key, defaultValue)
  }

  /**
   * The second argument is the default returned when the key is absent.
   */
  fun getString(key: String, value: String): String? {
    return sharedPreferences.getString(key, value)
  }

  fun saveBoolean(key: String, value: Boolean) {
    val editor = sharedPreferences.edit()
    editor.putBoolean(key, value)
    // apply queues the disk write in the background, but a read right after it already sees the
    // new value in memory.
    editor.apply()
  }

  fun saveInt(key: String, value: Int) {
    val editor = sharedPreferences.edit()
    editor.putInt(key, value)
    editor.apply()
  }

  fun saveLong(key: String, value: Long) {
    val editor = sharedPreferences.edit()
    editor.putLong(key, value)
    editor.apply()
  }

  fun saveString(key: String, value: String) {
    val editor = sharedPreferences.edit()
    editor.putString(key, value)
    editor.apply()
  }
}
