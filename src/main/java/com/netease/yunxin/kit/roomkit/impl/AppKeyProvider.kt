/*
 * A single-method interface that supplies the app key and can be written as a lambda.
 */
package com.netease.yunxin.kit.roomkit.impl

internal fun interface AppKeyProvider {
  fun getAppKey(): String
}
