/*
 * Contract for attachment payloads that render themselves as a string.
 */
package com.netease.yunxin.kit.corekit.im.model

interface AttachmentContent {
    fun getContent(): String
}
