/*
 * Uploads a local file by path, reporting a String result, and registers listeners for transfer
 * progress.
 */
package com.netease.yunxin.kit.roomkit.api.service;

import com.netease.yunxin.kit.roomkit.api.NECallback;

public interface NENosService extends NEBaseService {
    void uploadResource(String filePath, NECallback<? super String> callback);

    void addFileTransferListener(NEFileTransferListener listener);

    void removeFileTransferListener(NEFileTransferListener listener);
}
