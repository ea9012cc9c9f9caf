/*
 * Checks whether an SDK status code means the login has completed.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.StatusCode

internal fun isLoggedIn(it: StatusCode) = it == StatusCode.LOGINED
