/*
 * Request body pairing a user uuid with a name string.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal class ChangeMemberNameRequest(val userUuid: String, val name: String)
