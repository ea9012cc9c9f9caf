package com.netease.yunxin.lite.model;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKVideoCanvas {
    /**
     * Milliseconds: 2000 means one render frame rate callback every 2 seconds.
     */
    public static final long RENDER_FPS_CALLBACK_INTERVAL = 2000; // 2s

    // render object that receive video frams
    public IVideoRender render;
    /**
     * Defaults to fit scaling and auto mirroring unless the caller changes them.
     */
    public int renderMode = LiteSDKVideoRenderScaleMode.kLiteSDKVideoRenderScaleModeFit;
    public int mirrorMode = LiteSDKVideoMirrorMode.kLiteSDKVideoMirrorModeAuto;
    /**
     * Typed as Object so this class needs no EGL type. Native code receives whatever is stored,
     * including null.
     */
    public Object eglContext;
    // this is generate when setupUser if set to null
    // keep reference and use it with reSetupLocalVideo or reSetupUser can reset local view
    public String renderHashCode;
    // IMPORTANT, CAN ONLY BE USED ON ANDROID
    // true : use external render object, must be set to true when use SurfaceView / TextureView
    // false : use internal render process
    public boolean useExternalRender = false;
    /**
     * Raw data by default. Texture is the only other choice in LiteSDKVideoRenderBufferType.
     */
    public int bufferType = LiteSDKVideoRenderBufferType.kLiteSDKVideoRenderBufferTypeRawData;

    /**
     * Native code looks these getters up by name, so keep names and return types unchanged.
     */
    @CalledByNative
    public int getBufferType() {
        return bufferType;
    }

    @CalledByNative
    public Object getEglContext() {
        return eglContext;
    }

    @CalledByNative
    public int getMirrorMode() {
        return mirrorMode;
    }

    @CalledByNative
    public IVideoRender getRender() {
        return render;
    }

    @CalledByNative
    public String getRenderHashCode() {
        return renderHashCode;
    }

    @CalledByNative
    public int getRenderMode() {
        return renderMode;
    }

    @CalledByNative
    public boolean isUseExternalRender() {
        return useExternalRender;
    }
}
