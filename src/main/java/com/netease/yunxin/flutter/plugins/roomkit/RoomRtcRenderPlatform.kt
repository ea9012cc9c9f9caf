/*
 * Bridges the Flutter video-render channel to RoomKit RTC controllers. createVideoRenderer
 * allocates a Flutter surface texture, wraps it in a FlutterVideoRenderer built on the
 * controller's EGL context, and stores it under the texture id, which Dart then passes back as
 * renderId. The setup, mirror, detach and dispose calls look that id up in the shared renderers
 * map and route to the controller of the entry's room, or to the preview controller when the
 * stored roomUuid is empty. No call throws for a failure; every outcome is sent through
 * result.success. onAttachedToEngine must run first because it fills the lateinit registry and
 * messenger.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import android.content.Context
import android.opengl.EGLContext
import android.text.TextUtils

import com.netease.lava.webrtc.EglBase
import com.netease.lava.webrtc.EglBase10Impl
import com.netease.lava.webrtc.EglBase14Impl
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.Result
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomRtcVideoRender
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.SimpleResponse
import com.netease.yunxin.flutter.plugins.roomkit.rtc.FlutterVideoRenderer
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NERoomService

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.view.TextureRegistry

class RoomRtcRenderPlatform : RoomRtcVideoRender, IPlatform {
    /**
     * Keyed by the texture id as a decimal string, so renderId 7 is stored and found under "7";
     * entries live until disposeVideoRenderer or engine detach.
     */
    private val renderers = HashMap<String, RenderEntry>()
    private lateinit var registry: TextureRegistry
    private lateinit var messenger: BinaryMessenger
    private lateinit var context: Context
    /**
     * Resolved from the NERoomKit singleton on first use, not at construction.
     */
    private val roomService by lazy {
        NERoomKit.instance.getService(NERoomService::class.java)
    }

    /**
     * Maps the platform EGL context returned by a controller onto the matching WebRTC EglBase
     * wrapper: an android.opengl EGLContext becomes an EGL14 context, a javax.microedition one an
     * EGL10 context; anything else yields null, which is passed on to FlutterVideoRenderer as is.
     */
    private fun getEglBaseContext(context:Any?):EglBase.Context?{
        if(context is EGLContext){
            return EglBase14Impl.Context(context)
        }
        if(context is javax.microedition.khronos.egl.EGLContext){
            return EglBase10Impl.Context(context)
        }
        return null
    }


    override fun setupLocalVideoRenderer(
        renderId: Long,
        result: Result<SimpleResponse>
    ) {
        val renderEntry = renderers[renderId.toString()]
        if(renderEntry != null){
            // Local renderers created with an empty roomUuid belong to the preview room, so they
            // bind to the preview controller instead of a room context.
            if(TextUtils.isEmpty(renderEntry.roomUuid)){
                val rtcController = roomService.previewRoomContext?.previewController
                val response =  if(rtcController != null){
                    // The renderer is readied before it is handed to the controller; if
                    // consequence yields null for the controller's return value,
                    // roomContextNotFound is sent instead.
                    renderEntry.render.prepareToAttach()
                    consequence(rtcController.setupLocalVideoRender(renderEntry.render))
                        ?: roomContextNotFound
                }else{
                    roomContextNotFound
                }

                result.success(response)
            }else{
                val rtcController = ofRtcController(renderEntry.roomUuid)
                val response =  if(rtcController != null){
                    renderEntry.render.prepareToAttach()
                    consequence(rtcController.setupLocalVideoRender(renderEntry.render))
                        ?:roomContextNotFound
                }else{
                    roomContextNotFound
                }
                result.success(response)
            }
        }else{
            // An unknown renderId is answered with code -1 rather than an exception.
            result.success(consequence(-1,"renderer not found"))
        }
    }

    override fun setupRemoteVideoRenderer(
        userUuid: String,
        renderId: Long,
        result: Result<SimpleResponse>
    ) {
        val renderEntry = renderers[renderId.toString()]

        if(renderEntry != null ){
            // Unlike the local path there is no preview fallback: an empty roomUuid is looked up
            // as an ordinary room and, with no context, answers roomContextNotFound.
            val rtcController = ofRtcController(renderEntry.roomUuid)
            val response = if(rtcController != null){
                renderEntry.render.prepareToAttach()
                consequence(rtcController.setupRemoteVideoRender(renderEntry.render,userUuid))
                    ?:roomContextNotFound
            }else{
                roomContextNotFound
            }
            result.success(response)
        }else{
            // Same -1 code as the other missing-renderer cases, but without a message.
            result.success(consequence(-1))
        }

    }

    /**
     * Null when roomService holds no context for roomUuid; callers turn that into
     * roomContextNotFound.
     */
    private fun ofRtcController(roomUuid:String):NERoomRtcController?{
        return roomService.getRoomContext(roomUuid)?.rtcController
    }

    override fun setupRemoteSubStreamVideoRenderer(
        userUuid: String,
        renderId: Long,
        result: Result<SimpleResponse>
    ) {
        val renderEntry = renderers[renderId.toString()]

        if(renderEntry != null){
            val rtcController = ofRtcController(renderEntry.roomUuid)
            val response = if(rtcController != null){
                renderEntry.render.prepareToAttach()
                consequence(rtcController.setupRemoteVideoSubStreamRender(renderEntry.render,userUuid))?:roomContextNotFound
            }else{
                roomContextNotFound
            }

            result.success(response)
        }else{
            result.success(consequence(-1,"renderer not found"))
        }
    }

    override fun setMirror(
        renderId: Long,
        mirror: Boolean,
        result: Result<SimpleResponse>
    ) {
        val renderEntry = renderers[renderId.toString()]
        val code = if(renderEntry != null){
            // Only records the requested mirror on the renderer; no controller is consulted, so
            // this succeeds for any known entry whatever the state of its room.
            renderEntry.render.setRequestedMirror(mirror)
            0

        }else{
            -1
        }
        result.success(consequence(code))
    }

    override fun createVideoRenderer(
        roomUuid: String,
        result: Result<SimpleResponse>
    ) {
        // an empty roomUuid refers to the preview room
        val eglContext =   if(TextUtils.isEmpty(roomUuid)){
            roomService.previewRoomContext?.previewController?.getEglContext()
        }else{
            ofRtcController(roomUuid)?.getEglContext()
        }
        if(eglContext !=null){
            // The texture is allocated only after an EGL context was found, so a failed lookup
            // creates nothing; on success the texture id is both the map key and the response
            // code, e.g. texture 3 gives code 3 and key "3".
            val entry = registry.createSurfaceTexture()
            val context = getEglBaseContext(eglContext)
            val render = FlutterVideoRenderer(messenger,entry,context)
            renderers[entry.id().toString()] = RenderEntry(roomUuid, render)
            result.success(
                SimpleResponse.Builder()
                .setCode(entry.id())
                .build())
        }else{
            result.success(roomContextNotFound)
        }
    }

    override fun detachRemoteVideoRenderer(
        userUuid: String,
        sub: Boolean,
        renderId: Long,
        result: Result<SimpleResponse>
    ) {
        val renderEntry = renderers[renderId.toString()]
        if(renderEntry != null){
            val rtcController = ofRtcController(renderEntry.roomUuid)
            val response = if(rtcController != null){
                // Detaching hands the controller a null renderer for the user's main or sub
                // stream, chosen by sub; the entry stays in the map until disposeVideoRenderer.
                consequence(if(sub){
                    rtcController.setupRemoteVideoSubStreamRender(null,userUuid)
                }else{
                    rtcController.setupRemoteVideoRender(null,userUuid)
                })?:roomContextNotFound
            }else{
                roomContextNotFound
            }
            result.success(response)
        }else{
            result.success(consequence(-1,"renderer not found"))
        }

    }

    override fun detachLocalVideoRenderer(
        main: Boolean,
        renderId: Long,
        result: Result<SimpleResponse>
    ) {
        val renderEntry = renderers[renderId.toString()]
        if(renderEntry != null){
            // main = false (the substream) is answered with -1: only the main local render can be
            // cleared.
            if(!main){
                result.success(consequence(-1,"not support"))
            }else{
                // Picks the controller the same way setupLocalVideoRenderer does, so a renderer is
                // detached from the controller it was set up on.
                val rtcController = if(TextUtils.isEmpty(renderEntry.roomUuid)){
                    roomService.previewRoomContext?.previewController
                }else{
                    ofRtcController(renderEntry.roomUuid)
                }
                val response =  if(rtcController != null){
                    consequence(rtcController.setupLocalVideoRender(null))?:roomContextNotFound
                }else{
                    roomContextNotFound
                }
                result.success(response)
            }
        }else{
            result.success(consequence(-1,"renderer not found"))
        }
    }


    override fun disposeVideoRenderer(
        renderId: Long,
        result: Result<SimpleResponse>
    ) {
        val renderEntry = renderers[renderId.toString()]
        val code = if(renderEntry != null){
            // Removed from the map before dispose, so later calls with this id get -1 instead of
            // reaching a disposed renderer.
            renderers.remove(renderId.toString())
            renderEntry.render.dispose()
            0
        }else {
            -1
        }
        result.success(consequence(code))
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        RoomRtcVideoRender.setUp(binding.binaryMessenger,this)
        registry = binding.textureRegistry
        messenger = binding.binaryMessenger
        context = binding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Unregisters this handler from the channel, then disposes every remaining renderer and
        // empties the map.
        RoomRtcVideoRender.setUp(binding.binaryMessenger,null)
        renderers.values.forEach { it.render.dispose() }
        renderers.clear()
    }


}
