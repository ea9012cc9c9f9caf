/*
 * Holds the anti-leech info returned for a URL, bucket and object key, along with wsSecret, wsTime
 * and expireTime.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal class GetAntiLeechInfoResponse(
    url: String,
    bucketName: String,
    objectKey: String,
    wsSecret: String,
    wsTime: Long,
    expireTime: Long
) {
    val url: String = url
    val bucketName: String = bucketName
    val objectKey: String = objectKey
    val wsSecret: String = wsSecret
    val wsTime: Long = wsTime
    val expireTime: Long = expireTime
}
