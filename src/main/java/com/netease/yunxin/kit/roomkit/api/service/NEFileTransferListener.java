/*
 * Callback for file transfer progress, given as transferred out of total for one file uuid.
 */
package com.netease.yunxin.kit.roomkit.api.service;

public interface NEFileTransferListener {
    void onFileTransferProgress(String fileUuid, long transferred, long total);
}
