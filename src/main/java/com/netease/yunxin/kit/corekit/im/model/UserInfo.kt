/*
 * Holds a user's display name and optional avatar, both mutable.
 */
package com.netease.yunxin.kit.corekit.im.model

class UserInfo(var name: String, var avatar: String?)
