/*
 * Provides file upload and transfer-listener registration by delegating to IMRepository.
 * uploadResource checks that the file exists, derives a MIME type from the path's extension, then
 * runs the upload on a coroutine. Listener add and remove pass straight through to the repository.
 */
package com.netease.yunxin.kit.roomkit.impl

import android.webkit.MimeTypeMap
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.service.NEFileTransferListener
import com.netease.yunxin.kit.roomkit.api.service.NENosService
import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RepositoryCenter
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import java.io.File

internal class NosServiceImpl :
  CoroutineRunner(),
  NENosService,
  InitializeAwareService {

  companion object {
    internal const val TAG = "NENosService"
  }

  /**
   * The repository is resolved on first use, not at construction.
   */
  private val imRepository: IMRepository by lazy {
    RepositoryCenter.ofRepo(IMRepository::class.java)
  }

  /**
   * For example, "docs/a.png" gives the extension "png" and then "image/png". A missing or unknown
   * extension falls back to "application/octet-stream".
   */
  private fun getMimeType(filePath: String): String {
    val extension = MimeTypeMap.getFileExtensionFromUrl(filePath)
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        ?: "application/octet-stream"
  }

  override fun uploadResource(filePath: String, callback: NECallback<in String>?) {
    RoomLog.i(TAG, "uploadResource: $filePath")
    val file = File(filePath)
    // For a missing file, the callback, if given, receives -1, "file not exist" and a null result
    // synchronously, and no upload starts.
    if (!file.exists()) {
      RoomLog.i(TAG, "uploadResource: $filePath")
      callback?.onResult(-1, "file not exist", null)
      return
    }
    val mime = getMimeType(filePath)
    // The callback goes to the repository, which produces the upload result.
    launch { imRepository.uploadFile(file, mime, callback) }
  }

  override fun addFileTransferListener(listener: NEFileTransferListener) {
    imRepository.addFileTransferListener(listener)
  }

  override fun removeFileTransferListener(listener: NEFileTransferListener) {
    imRepository.removeFileTransferListener(listener)
  }
}
