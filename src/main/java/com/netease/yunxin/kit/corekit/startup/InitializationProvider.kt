/*
 * Uses a content provider's onCreate as a startup hook: when the platform creates the provider, it
 * runs XKitCoreInitializer's discovery and initialization with the application context. It serves
 * no data, so insert, query, update, delete and getType all throw IllegalStateException.
 */
package com.netease.yunxin.kit.corekit.startup

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class InitializationProvider : ContentProvider() {

  override fun onCreate(): Boolean {
    // Without a context there is nothing to initialize with, so startup fails with an exception
    // instead of returning false.
    val context = context ?: throw RuntimeException("Context cannot be null")
    // Passing the application context means the initializer keeps no reference to a shorter-lived
    // context.
    XKitCoreInitializer.getInstance(context.applicationContext).discoverAndInitialize()
    return true
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    throw IllegalStateException("Not allowed.")
  }

  override fun query(
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?
  ): Cursor? {
    throw IllegalStateException("Not allowed.")
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<String>?
  ): Int {
    throw IllegalStateException("Not allowed.")
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
    throw IllegalStateException("Not allowed.")
  }

  override fun getType(uri: Uri): String? {
    throw IllegalStateException("Not allowed.")
  }
}
