/*
 * Suspend wrapper that returns the login flag it is given, with no waiting.
 */
package com.netease.yunxin.kit.roomkit.impl.im

internal suspend fun ensureLoggedInResult(loggedIn: Boolean): Boolean = loggedIn
