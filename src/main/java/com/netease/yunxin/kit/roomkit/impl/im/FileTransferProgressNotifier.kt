/*
 * Captures one progress reading, made of a file path with its transferred and total amounts, and
 * forwards it to each file transfer listener the function is applied to.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.yunxin.kit.roomkit.api.service.NEFileTransferListener

internal class FileTransferProgressNotifier(private val filePath:String, private val transferred:Long, private val total:Long) :
    (NEFileTransferListener) -> Unit {
    override fun invoke(listener: NEFileTransferListener) {
        listener.onFileTransferProgress(filePath, transferred, total)
    }
}
