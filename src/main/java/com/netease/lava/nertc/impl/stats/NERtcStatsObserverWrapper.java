/*
 * Forwards lower-layer media statistics to a public stats observer, posting each report to the UI
 * thread. Every callback first drops reports with nothing in them: null or zero-length arrays,
 * null single reports, or send reports whose layer list is empty, so the observer is called only
 * with data. The report objects are passed through unchanged, each lower-layer callback mapped to
 * one observer method.
 */
package com.netease.lava.nertc.impl.stats;

import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsAudioRecv;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsAudioSend;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsCommon;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsNetworkQuality;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsObserver;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsVideoRecv;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsVideoSend;
import com.netease.yunxin.lite.util.ThreadUtils;

/**
 * Rtc Stats Callback Wrap
 */
public class NERtcStatsObserverWrapper implements LiteSDKMediaStatsObserver {
  /**
   * Each posted task calls this observer without a null check, so it must be non-null whenever
   * statistics arrive.
   */
  private final NERtcStatsObserver observer;

  public NERtcStatsObserverWrapper(NERtcStatsObserver observer) {
    this.observer = observer;
  }

  /**
   * Network quality callback
   */
  @Override
  public void onNetworkQuality(LiteSDKMediaStatsNetworkQuality[] stats) {
    if (stats == null || stats.length == 0) {
      return;
    }
    ThreadUtils.runOnUiThread(() -> observer.onNetworkQuality(stats));
  }

  /**
   * Audio receiving statistics
   */
  @Override
  public void onAudioRecvStats(LiteSDKMediaStatsAudioRecv[] stats) {
    if (stats == null || stats.length == 0) {
      return;
    }
    ThreadUtils.runOnUiThread(() -> observer.onRemoteAudioStats(stats));
  }

  /**
   * Audio statistics sent
   */
  @Override
  public void onAudioSendStats(LiteSDKMediaStatsAudioSend stats) {
    // Beyond null, a send report is also dropped when its audioLayers list is empty; audioLayers
    // itself must be non-null or this check throws.
    if (stats == null || stats.audioLayers.isEmpty()) {
      return;
    }
    ThreadUtils.runOnUiThread(() -> observer.onLocalAudioStats(stats));
  }

  /**
   * Video receive statistics
   */
  @Override
  public void onVideoRecvStats(LiteSDKMediaStatsVideoRecv[] stats) {
    if (stats == null || stats.length == 0) {
      return;
    }
    ThreadUtils.runOnUiThread(() -> observer.onRemoteVideoStats(stats));
  }

  /**
   * Video transmission statistics
   */
  @Override
  public void onVideoSendStats(LiteSDKMediaStatsVideoSend stats) {
    // Same rule as the audio send report, applied to videoLayers.
    if (stats == null || stats.videoLayers.isEmpty()) {
      return;
    }
    ThreadUtils.runOnUiThread(() -> observer.onLocalVideoStats(stats));
  }

  /**
   * Common statistics
   */
  @Override
  public void onCommonStats(LiteSDKMediaStatsCommon stats) {
    // Common stats have no emptiness test; any non-null report is forwarded.
    if (stats == null) {
      return;
    }
    ThreadUtils.runOnUiThread(() -> observer.onRtcStats(stats));
  }

}
