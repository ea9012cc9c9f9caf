package com.netease.yunxin.kit.roomkit.impl.repository

import com.google.gson.annotations.SerializedName

/** Removes every member from the waiting room; ban keeps them from coming back. */
internal class ExpelAllMembersRequest(@SerializedName("ban") val disallowRejoin: Boolean)
