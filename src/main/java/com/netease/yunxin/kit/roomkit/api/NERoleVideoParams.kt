/*
 * Holds a role's video width, height and frames per second.
 */
package com.netease.yunxin.kit.roomkit.api

data class NERoleVideoParams(val width: Int, val height: Int, val fps: Int)
