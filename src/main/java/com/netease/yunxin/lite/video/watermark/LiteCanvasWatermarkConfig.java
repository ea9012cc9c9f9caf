/*
 * A plain holder that groups the image, text and timestamp settings handed over as one config
 * object. Each field is public and also has a getter and setter marked CalledByNative, so setting
 * a field directly and calling its setter have the same effect.
 */
package com.netease.yunxin.lite.video.watermark;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteCanvasWatermarkConfig {
  /**
   * Arrays may be null, because no field is initialised here.
   */
  public LiteImageWatermarkConfig[] imageWatermarks;
  public LiteTextWatermarkConfig[] textWatermarks;
  /**
   * A single timestamp entry rather than an array, and null unless it is set.
   */
  public LiteTimestampWatermarkConfig timestampWatermark;

  @CalledByNative
  public LiteImageWatermarkConfig[] getImageWatermarks() {
    return imageWatermarks;
  }

  @CalledByNative
  public LiteTextWatermarkConfig[] getTextWatermarks() {
    return textWatermarks;
  }

  @CalledByNative
  public LiteTimestampWatermarkConfig getTimestampWatermark() {
    return timestampWatermark;
  }

  @CalledByNative
  public void setImageWatermarks(LiteImageWatermarkConfig[] imageWatermarks) {
    this.imageWatermarks = imageWatermarks;
  }

  @CalledByNative
  public void setTextWatermarks(LiteTextWatermarkConfig[] textWatermarks) {
    this.textWatermarks = textWatermarks;
  }

  @CalledByNative
  public void setTimestampWatermark(LiteTimestampWatermarkConfig timestampWatermark) {
    this.timestampWatermark = timestampWatermark;
  }

  @CalledByNative
  public LiteCanvasWatermarkConfig() {}
}
