/*
 * Holds a creator for each class and builds each instance lazily on the first getOrCreate, caching
 * it so later calls return the same object; unregister drops both the creator and the cache entry,
 * and returns the cached instance, or null if none was built.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

internal class Factory<T> {

    private val registry = mutableMapOf<Class<out T>, Fetcher<out T>>()
    private val cache = mutableMapOf<Class<out T>, T>()

    fun forEachInstance(action: (instance: T) -> Unit) {
        cache.values.forEach { action(it) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <S : T> getOrCreate(clazz: Class<out T>): S {
        if (!cache.containsKey(clazz)) {
            // A class that was never registered fails here with IllegalArgumentException, and
            // nothing is cached.
            require(registry.containsKey(clazz)) { "No match factory for type: $clazz" }
            cache[clazz] = registry[clazz]!!.fetch()
        }
        return cache[clazz] as S
    }

    fun <S : T> register(clazz: Class<S>, creator: () -> S) {
        registry[clazz] = object : Fetcher<S> {
            override fun fetch(): S {
                return creator()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <S : T> unregister(clazz: Class<S>): S? {
        registry.remove(clazz)
        return cache.remove(clazz) as? S
    }

    fun <S : T> register(clazz: Class<S>, fetcher: Fetcher<S>) {
        registry[clazz] = fetcher
    }
}
