// Stand-in for the kit common library's small extension functions (collections, strings, process, gzip).
package com.netease.yunxin.kit.common.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream
import kotlin.text.toLongOrNull as parseLongOrNull

inline fun <K, V> MutableMap<K, V>.removeWhen(predicate: (K, V) -> Boolean) {
  val iterator = entries.iterator()
  while (iterator.hasNext()) {
    val entry = iterator.next()
    if (predicate(entry.key, entry.value)) iterator.remove()
  }
}

inline fun <T> MutableList<T>.removeWhen(predicate: (T) -> Boolean) {
  val iterator = iterator()
  while (iterator.hasNext()) {
    if (predicate(iterator.next())) iterator.remove()
  }
}

inline fun <T, C : Collection<T>> C?.ifNotEmpty(action: (C) -> Unit) {
  if (!isNullOrEmpty()) action(this!!)
}

fun String?.toIntOrDefault(default: Int): Int = this?.toIntOrNull() ?: default

fun String?.toLongOrDefault(default: Long): Long = this?.parseLongOrNull() ?: default

fun String?.toLongOrNull(): Long? = this?.parseLongOrNull()

@JvmName("isMainProcessOf")
fun Context.isMainProcess(): Boolean = isMainProcess(this)

fun isMainProcess(context: Context): Boolean {
  val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
  val name = manager?.runningAppProcesses?.find { it.pid == Process.myPid() }?.processName
  return name == null || name == context.packageName
}

/** Inflates gzip bytes to UTF-8 text. */
fun ByteArray.gzipDecompress(): String =
  GZIPInputStream(ByteArrayInputStream(this)).use { it.readBytes().toString(Charsets.UTF_8) }
