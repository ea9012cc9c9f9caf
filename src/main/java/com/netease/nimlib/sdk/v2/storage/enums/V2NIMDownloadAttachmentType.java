/*
 * Enum with a single constant, V2NIM_DOWNLOAD_ATTACHMENT_TYPE_SOURCE.
 */
package com.netease.nimlib.sdk.v2.storage.enums;

public enum V2NIMDownloadAttachmentType {
    V2NIM_DOWNLOAD_ATTACHMENT_TYPE_SOURCE
}
