/*
 * The engine's public API is an abstract class, and getInstance returns the NERtcCore
 * implementation typed as NERtc. Callers use that instance to init with a context, app key,
 * callback and options, then join or leave channels. They also enable local audio and video,
 * configure capture and encoding, subscribe to remote streams and attach render canvases, with
 * release at the end. Every operation except init, release, getParameter and setParameters reports
 * an int status. The static helpers checkPermission and version need no instance.
 */
package com.netease.lava.nertc.sdk;

import android.content.Context;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.impl.NERtcCore;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.yunxin.lite.util.SystemPermissionUtils;

import java.util.List;

public abstract class NERtc {

    /**
     * init is declared to throw a checked Exception, so every caller must catch or propagate a
     * failed initialisation.
     */
    public abstract void init(
            Context context,
            String appKey,
            NERtcCallback neRtcCallback,
            NERtcOption option
    ) throws Exception;

    public abstract void release();

    public abstract String getParameter(
            String key,
            String value
    );

    /**
     * IllegalArgumentException is unchecked, so this declaration documents rejection of bad
     * parameters without forcing callers to catch it.
     */
    public abstract void setParameters(NERtcParameters parameters)
            throws IllegalArgumentException;

    public abstract int joinChannel(
            String tokenWithAppKey,
            String channel,
            long uid
    );

    /**
     * This overload adds a NERtcJoinChannelOptions argument; the three-argument form above takes
     * none.
     */
    public abstract int joinChannel(
            String tokenWithAppKey,
            String channel,
            long uid,
            NERtcJoinChannelOptions options
    );

    public abstract int leaveChannel();

    public abstract int enableLocalAudio(boolean enable);

    public abstract int enableLocalVideo(boolean enable);

    /**
     * The single-argument enableLocalVideo carries no stream type, while this overload names which
     * NERtcVideoStreamType to switch.
     */
    public abstract int enableLocalVideo(
            NERtcVideoStreamType streamType,
            boolean enable
    );

    public abstract int subscribeRemoteAudioStream(long uid, boolean subscribe);

    public abstract int subscribeRemoteVideoStream(
            long uid,
            NERtcRemoteVideoStreamType type,
            boolean subscribe
    );

    public abstract int subscribeAllRemoteAudioStreams(boolean subscribe);

    public abstract int setLocalVideoConfig(NERtcVideoConfig videoConfig);

    public abstract int setLocalVideoConfig(
            NERtcVideoConfig videoConfig,
            NERtcVideoStreamType streamType
    );

    public abstract int setCameraCaptureConfig(NERtcCameraCaptureConfig config);

    public abstract int setCameraCaptureConfig(NERtcCameraCaptureConfig config, NERtcVideoStreamType streamType);

    public abstract int setAudioProfile(int audioProfile);

    public abstract int setAudioProfile(int audioProfile, int scenario);

    public abstract int setAudioScenario(int scenario);

    public abstract int setupLocalVideoCanvas(IVideoRender render);

    public abstract int startVideoPreview();

    public abstract int startVideoPreview(NERtcVideoStreamType type);

    public abstract int stopVideoPreview();

    public abstract int stopVideoPreview(NERtcVideoStreamType type);

    public abstract int setupRemoteVideoCanvas(
            IVideoRender displayView,
            long uid
    );

    public abstract int updatePermissionKey(String permissionKey);

    /**
     * Delegates to SystemPermissionUtils and returns its list as is, without needing an
     * initialised engine.
     */
    public static List<String> checkPermission(Context context) {
        return SystemPermissionUtils.checkPermission(context);
    }

    /**
     * Every call builds a new NERtcVersion filled with fixed build constants, so one caller
     * changing its fields does not affect the object another call returns.
     */
    public static NERtcVersion version() {
        NERtcVersion version = new NERtcVersion();
        version.versionCode = 2600;
        version.versionName = "5.6.33";
        version.buildRevision = "9445459c46";
        version.buildDate = "Thu Oct 17 18:24:49 2024";
        version.buildType = "release";
        version.buildHost = "builder@build-pc.example";
        version.buildBranch = "HEAD";
        version.engineRevision = "rev_unknown";

        return version;
    }

    /**
     * Whether repeated calls share one object is decided by NERtcCore.getInstance, not here.
     */
    public static NERtc getInstance() {
        return NERtcCore.getInstance();
    }
}
