package com.netease.yunxin.kit.roomkit.impl.model

/**
 * The entry key becomes the holder key, and the value and its time are copied over.
 */
internal fun Map.Entry<String, NERoomPropertyValue>.toPropertyHolder(): NERoomPropertyHolder {
    return NERoomPropertyHolder(key, value.value, value.time)
}
