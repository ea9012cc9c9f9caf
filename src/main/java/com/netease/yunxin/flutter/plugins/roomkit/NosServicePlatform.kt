/*
 * Exposes the room kit file upload service to Flutter through Pigeon and streams upload progress
 * back to Dart. Attaching registers this object as the RoomNosServiceApi handler, creates the
 * progress sink and adds the transfer listener; detaching reverses each step. uploadResource
 * forwards the file path and answers Dart once from the service callback.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NEFileTransferListener
import com.netease.yunxin.kit.roomkit.api.service.NENosService
import io.flutter.embedding.engine.plugins.FlutterPlugin

class NosServicePlatform : Pigeon.RoomNosServiceApi, IPlatform {
  private var fileTransferEventSink: Pigeon.RoomNosSink? = null
  private val nosService by lazy {
    NERoomKit.instance.getService(NENosService::class.java)
  }
  private val fileTransferListener by lazy {
    object : NEFileTransferListener {

      override fun onFileTransferProgress(key: String, transferred: Long, total: Long) {
        // Progress is a fraction, for example 512 of 2048 bytes gives 0.25; a total of 0 yields
        // NaN or Infinity from the double division.
        fileTransferEventSink?.onUploadResourceProgress(
          key, transferred.toDouble() / total, doNothingReply
        )
      }
    }
  }

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    Pigeon.RoomNosServiceApi.setUp(binding.binaryMessenger, this)
    fileTransferEventSink = Pigeon.RoomNosSink(binding.binaryMessenger)
    nosService.addFileTransferListener(fileTransferListener)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    Pigeon.RoomNosServiceApi.setUp(binding.binaryMessenger, null)
    // After the sink is cleared, progress events arriving before the listener is removed are
    // dropped by the null-safe call.
    fileTransferEventSink = null
    nosService.removeFileTransferListener(fileTransferListener)
  }

  /**
   * One shared reply that ignores Dart's acknowledgement of each progress event.
   */
  val doNothingReply = Pigeon.RoomNosSink.Reply<Void> {}

  override fun uploadResource(
    filePath: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    nosService.uploadResource(filePath, object : NECallback<String> {
      override fun onResult(code: Int, msg: String?, data: String?) {
        // The service's String result is carried to Dart in the data3 field of SimpleResponse,
        // along with the code and message.
        result.success(
          Pigeon.SimpleResponse.Builder()
            .setCode(code.toLong())
            .setMsg(msg)
            .setData3(data)
            .build()
        )
      }

    })
  }

}
