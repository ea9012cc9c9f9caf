/*
 * Wraps one user uuid in a type of its own.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal class UserActionRequest(val userUuid: String)
