/*
 * Request body pairing a user uuid with a ban flag.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal class ExpelMemberRequest(val userUuid: String, val ban: Boolean)
