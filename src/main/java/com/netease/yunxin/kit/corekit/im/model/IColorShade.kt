/*
 * Contract for objects that supply an integer color code.
 */
package com.netease.yunxin.kit.corekit.im.model

interface IColorShade {
    fun colorCode(): Int
}
