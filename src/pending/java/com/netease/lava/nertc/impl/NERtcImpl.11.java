/*
 * Lets an app tune audio effects, external audio and video sources, external rendering,
 * watermarks, voice effects and mixed-audio frame format on the main engine. Most setters follow
 * one pattern: they log, return 30005 when mRtcEngine is null, return 30003 for bad arguments,
 * call mRtcEngine, pass the code through engineCodeToRtcCode, and report the call with its
 * arguments through mPluginManager.reportApiEvent. The thinner setters only check for a main
 * channel and hand the call to mMainChannel. Shared state includes the effect-task map, the ten
 * equalizer gains and the last external-source configs, which later calls read and update.
 */
package com.netease.lava.nertc.impl;

import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioFrameRequestFormat;
import com.netease.lava.nertc.impl.audio.ExternalAudioSourceConfig;
import com.netease.lava.nertc.impl.audio.NERtcLavaAudioAdapter;
import com.netease.lava.nertc.impl.audio.RtcAudioTask;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.device.AudioDeviceEvent;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat;
import com.netease.lava.nertc.sdk.audio.NERtcReverbParam;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.watermark.NERtcCanvasWatermarkConfig;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkConfig;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.NetworkMonitor;
import java.util.HashMap;

public class NERtcImpl extends NERtcEx implements ILavaRTCEngineSink, ILavaRTCAudioDeviceObserver,
        NetworkMonitor.NetworkObserver, CameraVideoCapturer.AreaFocusCallback {

  /**
   * Maps an SDK effect id to its RtcAudioTask, whose taskId is the id the engine's mix calls use;
   * an unknown id returns null, and the effect setters turn that into 30003.
   */
  private final LongSparseArray<RtcAudioTask> mAudioEffectTasks = new LongSparseArray<>();

  /**
   * While this is null the engine counts as uninitialized, and every engine-backed setter here
   * returns 30005 before doing anything else.
   */
  private ILavaRtcEngine mRtcEngine;

  /**
   * Holds one gain per equalizer band, indices 0 to 9, all starting at zero; each call changes one
   * slot and sends the whole array, so gains set earlier for other bands stay in effect.
   */
  private int[] voiceBandGains = new int[10];
  private final RtcChannelManager mChannelManager = new RtcChannelManager();

  /**
   * Target of the delegating setters, each of which returns 30005 when mainChannelIsNull, given
   * the caller's name, returns true.
   */
  private RtcChannelImpl mMainChannel;
  /**
   * Last configs applied successfully for the main (engine index 0) and sub (index 1) external
   * audio sources; a repeat call with an equal config returns 0 without touching the engine.
   */
  private ExternalAudioSourceConfig externalAudioSourceConfig, externalSubAudioSourceConfig;

  private final PluginManager mPluginManager = new PluginManager(true, "main" + this);

  /**
   * Device names reported as the current input or output when an external source or render is
   * turned off; both may still be null.
   */
  private String reportAudioInputDevice = null, reportAudioOutputDevice = null;

  @Override
  public int setEffectPlaybackVolume(int effectId, int volume) {
    Trace.i("NERtcImpl", "setEffectPlaybackVolume: " + effectId + " volume: " + volume);
    if (mRtcEngine == null) {
      Trace.e("NERtcImpl", "setEffectPlaybackVolume failed sdk uninitialized !");
      return 30005;
    }
    RtcAudioTask task = mAudioEffectTasks.get(effectId);
    if (task == null) {
      Trace.e("NERtcImpl", "setEffectPlaybackVolume failed, effectId does not exist");
      return 30003;
    }
    // The engine receives the volume after sdkVolumeToLavaVolume converts it, while the task keeps
    // the unconverted SDK value; the engine's return value is not checked, so success always
    // returns 0.
    mRtcEngine.setMixPlayVolume(task.taskId, sdkVolumeToLavaVolume(volume));
    task.playbackVolume = volume;
    return 0;
  }

  @Override
  public int setEffectPosition(int effectId, long pos) {
    if (mRtcEngine == null) {
      Trace.e("NERtcImpl", "setEffectPosition failed sdk uninitialized !");
      return 30005;
    }
    RtcAudioTask task = mAudioEffectTasks.get(effectId);
    if (task == null) {
      Trace.e("NERtcImpl", "setEffectPosition failed, effectId does not exist");
      return 30003;
    }
    // The result of seekMixTask is returned as-is, with no engineCodeToRtcCode conversion.
    return mRtcEngine.seekMixTask(task.taskId, pos);
  }

  @Override
  public int setEffectSendVolume(int effectId, int volume) {
    Trace.i("NERtcImpl", "setEffectSendVolume: " + effectId + " volume: " + volume);
    if (mRtcEngine == null) {
      Trace.e("NERtcImpl", "setEffectSendVolume failed sdk uninitialized !");
      return 30005;
    }
    RtcAudioTask task = mAudioEffectTasks.get(effectId);
    if (task == null) {
      Trace.e("NERtcImpl", "setEffectSendVolume failed, effectId does not exist");
      return 30003;
    }
    mRtcEngine.setMixSendVolume(task.taskId, sdkVolumeToLavaVolume(volume));
    task.sendVolume = volume;
    return 0;
  }

  @Override
  public int setExternalAudioRender(boolean enabled, int sampleRate, int channels) {
    Trace.i("NERtcImpl", "setExternalAudioRender enable: " + enabled + " sampleRate:" + sampleRate +
            " channels:" + channels);

    // Accepts a sampleRate of at least 16000 and 1 to 4 channels, so 48000/2 passes while 8000/2
    // or 48000/5 fails.
    boolean paramInvalid = !(sampleRate >= 16000 && channels >= 1 && channels <= 4);
    int ret;
    // only allowed while the main channel is not in a valid (active) status
    if (this.mRtcEngine == null || mainChannelIsNull("setExternalAudioRender") || mMainChannel.isValidStatus())
      ret = 30005;
    else if (paramInvalid)
      ret = 30003;
    else
      ret = this.mRtcEngine.setExternalAudioRender(enabled, sampleRate, channels);

    // Tests the raw engine code. On success with render enabled the output device is reported as
    // the external render; on disable it reverts to reportAudioOutputDevice.
    if (ret == 0) {
      mPluginManager.reportEvent(new AudioDeviceEvent(1, "OutputDeviceChange", enabled ? "NERtcExternalAudioRender" : reportAudioOutputDevice));
    }
    // Runs on every path, including the locally chosen 30005 and 30003, before the result is
    // reported and returned.
    ret = engineCodeToRtcCode(ret);
    HashMap<String, Object> params = new HashMap<>();
    params.put("enable", enabled);
    params.put("channels", channels);
    params.put("sampleRate", sampleRate);
    mPluginManager.reportApiEvent("setExternalAudioRender", ret, params);
    return ret;
  }

  @Override
  public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
    Trace.i("NERtcImpl", "setExternalAudioSource enable: " + enabled + " sampleRate:" + sampleRate +
            " channel:" + channels);
    // Built so that, under the equals contract, it can be compared with the last applied config,
    // which is still null on the first call.
    ExternalAudioSourceConfig externalAudioSourceConfig1 = new ExternalAudioSourceConfig(enabled, sampleRate, channels);
    int ret;
    boolean wasRestarted = false;
    if(this.mRtcEngine == null) {
      Trace.w("NERtcImpl", "setExternalAudioSource  status error,SDK is uninitialized!");
      ret = 30005;
    } else if (externalAudioSourceConfig1.equals(externalAudioSourceConfig)){
      Trace.w("NERtcImpl", "setExternalAudioSource  same config , enable: " + enabled + " sampleRate:" + sampleRate + " channel:" + channels);
      ret = 0;
    } else {
      // If channel 0's local audio is running in a joined channel, it is stopped before the engine
      // swaps the source and started again afterwards with its earlier publish state from
      // isAudioPublished(0). The restart happens even when the swap fails.
      RtcChannelImpl localChannel = this.mChannelManager.getAudioChannel(0);
      if(localChannel != null && localChannel.isAudioStarted(0) && localChannel.isJoined()){
        wasRestarted = true;
      }
      if(wasRestarted){
        localChannel.stopLocalAudioInternal(0, "setExternalAudioSource");
      }
      // The last argument 0 selects the main audio stream; the sub-stream setter passes 1.
      ret = this.mRtcEngine.setExternalAudioSource(enabled, sampleRate, channels, 0);
      ret = engineCodeToRtcCode(ret);
      if(wasRestarted){
        localChannel.startLocalAudioInternal(0, localChannel.isAudioPublished(0), "setExternalAudioSource");
      }
      // The config is cached only on success, so a failed call made again with the same arguments
      // still reaches the engine.
      if (ret == 0) {
        externalAudioSourceConfig = externalAudioSourceConfig1;
        mPluginManager.reportEvent(new AudioDeviceEvent(0, "InputDeviceChange", enabled ? "NERtcExternalAudioSource" : reportAudioInputDevice));
      }
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("enable", enabled);
    params.put("channels", channels);
    params.put("sampleRate", sampleRate);
    // Records whether local audio was stopped and restarted around the swap.
    params.put("restart", wasRestarted);
    mPluginManager.reportApiEvent("setExternalAudioSource", ret, params);
    return ret;
  }

  @Override
  public int setExternalSubStreamAudioSource(boolean enabled, int sampleRate, int channels) {
    Trace.i("NERtcImpl", "setExternalSubStreamAudioSource enable: " + enabled + " sampleRate:" + sampleRate +
            " channel:" + channels);
    ExternalAudioSourceConfig externalSubAudioSourceConfig1 = new ExternalAudioSourceConfig(enabled, sampleRate, channels);
    int ret;
    if(this.mRtcEngine == null) {
      Trace.w("NERtcImpl", "setExternalSubStreamAudioSource  status error");
      ret = 30005;
    } else if (externalSubAudioSourceConfig1.equals(externalSubAudioSourceConfig)) {
      Trace.w("NERtcImpl", "setExternalSubStreamAudioSource ，already set , enabled: " + enabled);
      ret = 0;
    } else {
      // Unlike the main source, local audio is not stopped or restarted here, and no device event
      // is reported.
      ret = this.mRtcEngine.setExternalAudioSource(enabled, sampleRate, channels, 1);
      ret = engineCodeToRtcCode(ret);
      if (ret == 0) {
        externalSubAudioSourceConfig = externalSubAudioSourceConfig1;
      }
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("enable", enabled);
    params.put("channels", channels);
    params.put("sampleRate", sampleRate);
    mPluginManager.reportApiEvent("setExternalSubStreamAudioSource", ret, params);
    return ret;
  }

  @Override
  public int setExternalVideoSource(NERtcVideoStreamType streamType, boolean enabled) {
    // streamType must be non-null, because name() is called on it for the log before any other
    // check.
    Trace.i("NERtcImpl", "setExternalVideoSource(streamType, enable), streamType : " + streamType.name() + ", enable : " + enabled);
    int ret = setExternalVideoSourceInner(streamType, enabled);
    HashMap<String, Object> params = new HashMap<>();
    params.put("streamType", streamType.name());
    params.put("enable", enabled);
    mPluginManager.reportApiEvent("setExternalVideoSource", ret, params);
    return ret;
  }

  @Override
  public int setExternalVideoSource(boolean enabled) {
    Trace.i("NERtcImpl", "setExternalVideoSource: " + enabled);
    // Uses the main stream type. The report leaves out streamType, which tells its events apart
    // from the two-argument overload's.
    int ret = setExternalVideoSourceInner(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, enabled);
    HashMap<String, Object> params = new HashMap<>();
    params.put("enable", enabled);
    mPluginManager.reportApiEvent("setExternalVideoSource", ret, params);
    return ret;
  }

  @Override
  public int setLocalCanvasWatermarkConfigs(NERtcVideoStreamType streamType, NERtcCanvasWatermarkConfig config) {
    // Delegates without its own API-event report. The setters that follow do the same.
    if (mainChannelIsNull("setLocalCanvasWatermarkConfigs")) return 30005;
    return mMainChannel.setLocalCanvasWatermarkConfigs(streamType, config);
  }

  @Override
  public int setLocalMediaPriority(int priority, boolean isPreemptive) {
    if (mainChannelIsNull("setLocalMediaPriority")) return 30005;
    return mMainChannel.setLocalMediaPriority(priority, isPreemptive);
  }

  @Override
  public int setLocalPublishFallbackOption(int option) {
    if (mainChannelIsNull("setLocalPublishFallbackOption")) return 30005;
    return mMainChannel.setLocalPublishFallbackOption(option);
  }

  @Override
  public int setLocalVideoConfig(NERtcVideoConfig videoConfig) {
    if (mainChannelIsNull("setLocalVideoConfig")) return 30005;
    return mMainChannel.setLocalVideoConfig(videoConfig);
  }

  @Override
  public int setLocalVideoConfig(NERtcVideoConfig videoConfig, NERtcVideoStreamType streamType) {
    if (mainChannelIsNull("setLocalVideoConfig(videoConfig,streamType)"))
      return 30005;
    return mMainChannel.setLocalVideoConfig(videoConfig, streamType);
  }

  @Override
  public int setLocalVideoWatermarkConfigs(NERtcVideoStreamType streamtype, NERtcVideoWatermarkConfig config) {
    Trace.i("NERtcImpl", "setLocalVideoWatermarkConfigs , config: " + config);
    int ret;
    if (this.mRtcEngine == null)
      ret = 30005;
    else if (streamtype == null || (config != null && !config.isValid())) {
      ret = 30003;
    } else {
      // The engine takes the stream type as its enum ordinal.
      ret = this.mRtcEngine.setLocalVideoWatermarkConfigs(streamtype.ordinal(), makeRTCVideoWatermarkConfig(config));
      ret = engineCodeToRtcCode(ret);
    }
    HashMap<String, Object> params = new HashMap<>();
    // Reports -1 in place of the ordinal when no stream type was given.
    params.put("stream_type", streamtype != null ? streamtype.ordinal() : -1);
    params.put("config", config != null ? config.toJson() : "null");
    mPluginManager.reportApiEvent("setLocalVideoWatermarkConfigs", ret, params);
    return ret;
  }

  @Override
  public int setLocalVoiceEqualization(int space, int gain) {
    Trace.i("NERtcImpl", "setLocalVoiceEqualization: frequency : " + space + ", gain:" + gain);
    int ret;
    ILavaRtcEngine engine = this.mRtcEngine;
    if (engine != null) {
      // For example, space 3 with gain 6 sets voiceBandGains[3] = 6 and sends all ten gains. Space
      // 10 returns 30003 and leaves the array unchanged. The slot stays updated even if the engine
      // call then fails.
      if (space >= 0 && space < 10) {
        voiceBandGains[space] = gain;
        ret = engine.setLocalVoiceEqualizations(voiceBandGains);
        ret = engineCodeToRtcCode(ret);
      } else {
        ret = 30003;
      }
    } else {
      ret = 30005;
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("frequency", space);
    params.put("gain", gain);
    mPluginManager.reportApiEvent("setLocalVoiceEqualization", ret, params);
    return ret;
  }

  @Override
  public int setLocalVoicePitch(double pitch) {
    Trace.i("NERtcImpl", "setLocalVoicePitch:" + pitch);
    int ret;
    // pitch is sent without a range check, and the engine's code is returned without conversion.
    if (this.mRtcEngine != null)
      ret = this.mRtcEngine.setLocalVoicePitch(pitch);
    else
      ret = 30005;
    HashMap<String, Object> params = new HashMap<>();
    params.put("pitch", pitch);
    mPluginManager.reportApiEvent("setLocalVoicePitch", ret, params);
    return ret;
  }

  @Override
  public int setLocalVoiceReverbParam(NERtcReverbParam param) {
    // param must be non-null, since its fields are read here for logging.
    Trace.i("NERtcImpl", "setLocalVoiceReverbParam: wetg : " + param.wetGain
            + ", dryg:" + param.dryGain
            + ", damp:" + param.damping
            + ",roomsize:" + param.roomSize
            + ",decaytime:" + param.decayTime
            + ", predelay:" + param.preDelay);
    int ret;
    // Allowed ranges are wetGain, dryGain, damping and preDelay in [0, 1], roomSize in [0.1, 2]
    // and decayTime in [0.1, 20]. For example, roomSize 0.05 returns 30003. These checks run
    // before the engine check, so a bad param gives 30003 even when uninitialized.
    if(param.wetGain < 0 || param.wetGain > 1.0f) {
      ret = 30003;
    } else if(param.dryGain < 0 || param.dryGain > 1.0f) {
      ret = 30003;
    } else if(param.damping < 0 || param.damping > 1.0f) {
      ret = 30003;
    } else if(param.roomSize < 0.1 || param.roomSize > 2.0f) {
      ret = 30003;
    } else if (param.decayTime < 0.1 || param.decayTime > 20.0f) {
      ret = 30003;
    } else if(param.preDelay < 0.0f || param.preDelay > 1.0f) {
      ret = 30003;
    } else {
      if(this.mRtcEngine != null) {
        ret = this.mRtcEngine.setLocalVoiceReverbParam(param.wetGain, param.dryGain, param.damping, param.roomSize, param.decayTime, param.preDelay);
      } else {
        ret = 30005;
      }
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("wetg", param.wetGain);
    params.put("dryg", param.dryGain);
    params.put("damp", param.damping);
    params.put("roomsize", param.roomSize);
    params.put("decaytime", param.decayTime);
    params.put("predelay", param.preDelay);
    mPluginManager.reportApiEvent("setLocalVoiceReverbParam", ret, params);
    return ret;
  }

  @Override
  public int setMixedAudioFrameParameters(NERtcAudioFrameRequestFormat param) {
    Trace.i("NERtcImpl","setMixedAudioFrameParameters: " + param);
    int ret;
    if (mRtcEngine == null) {
      Trace.e("NERtcImpl", "setPlaybackAudioFrameParameters failed sdk uninitialized");
      ret = 30005;
    } else {
      // A null param sends a format with reset set to true in place of request values. A non-null
      // param is converted by NERtcLavaAudioAdapter.wrapReqFormat.
      if (param == null) {
        RTCAudioFrameRequestFormat format = new RTCAudioFrameRequestFormat();
        format.setReset(true);
        ret = mRtcEngine.setMixedAudioFrameParameters(format);
      } else {
        ret = mRtcEngine.setMixedAudioFrameParameters(NERtcLavaAudioAdapter.wrapReqFormat(param));
      }
      ret = engineCodeToRtcCode(ret);
    }
    // Stays null for a null param, so a reset is reported with no arguments.
    HashMap<String, Object> params = null;
    if (param != null) {
      params = new HashMap<>();
      params.put("channels", param.getChannels());
      params.put("sampleRate", param.getSampleRate());
      params.put("mode", param.getOpMode());
    }
    mPluginManager.reportApiEvent("setMixedAudioFrameParameters", ret, params);
    return ret;
  }
}
