// Stand-in for the kit common library's lazy singleton holders, used as companion objects.
package com.netease.yunxin.kit.common.utils

open class SingletonInitializer<T>(private val creator: () -> T) {
  @Volatile private var instance: T? = null

  fun getInstance(): T =
    instance ?: synchronized(this) { instance ?: creator().also { instance = it } }
}

open class SingletonInitializer1<T, A>(private val creator: (A) -> T) {
  @Volatile private var instance: T? = null

  /** The argument of the first call builds the instance; later arguments are not used. */
  fun getInstance(arg: A): T =
    instance ?: synchronized(this) { instance ?: creator(arg).also { instance = it } }
}
