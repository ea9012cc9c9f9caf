/*
 * Carries the URL, bucket name and object key sent when asking for anti-leech info.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal class GetAntiLeechInfoRequest(
    url: String,
    bucketName: String,
    objectKey: String
) {
    val url: String = url
    val bucketName: String = bucketName
    val objectKey: String = objectKey
}
