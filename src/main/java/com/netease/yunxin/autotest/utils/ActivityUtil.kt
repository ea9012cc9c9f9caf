/*
 * Finds the app's foreground activity by reflecting into the framework's ActivityThread. It reads
 * the current thread's private activity-record map and returns the first record whose paused flag
 * is false. Any caught reflection error is printed and yields null, as does finding no unpaused
 * record.
 */
package com.netease.yunxin.autotest.utils

import android.annotation.SuppressLint
import android.app.Activity

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

object ActivityUtil {

  @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
  fun getCurrentActivity():Activity? {
    try {
      val activityThreadClass = Class.forName("android.app.ActivityThread")
      val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
      val activitiesField = activityThreadClass.getDeclaredField("mActivities")
      activitiesField.isAccessible = true
      val activities = activitiesField.get(activityThread) as Map<*, *>
      // Only the records, which are the map values, are examined; if two are unpaused, whichever
      // the map yields first wins.
      for (activityRecord in activities.values) {
        val activityRecordClass: Class<*>? = activityRecord?.javaClass
        // A missing field throws NoSuchFieldException, which ends the whole search with null
        // rather than skipping this record.
        val pausedField: Field? = activityRecordClass?.getDeclaredField("paused")
        if (pausedField != null) {
          pausedField.isAccessible = true
        }
        if (pausedField != null) {
          if (!pausedField.getBoolean(activityRecord)) {
            val activityField = activityRecordClass?.getDeclaredField("activity")
            activityField!!.isAccessible = true
            return activityField.get(activityRecord) as Activity
          }
        }
      }
    } catch (e: ClassNotFoundException) {
      e.printStackTrace()
    } catch (e: InvocationTargetException) {
      e.printStackTrace()
    } catch (e: NoSuchMethodException) {
      e.printStackTrace()
    } catch (e: NoSuchFieldException) {
      e.printStackTrace()
    } catch (e: IllegalAccessException) {
      e.printStackTrace()
    }

    return null
  }

}
