/*
 * Holds the settings for the timestamp entry. They are the same font, colour, offset and wm fields
 * as the text entry, with no content field. Every field is public and mirrored by a getter and
 * setter marked CalledByNative that only read or write it.
 */
package com.netease.yunxin.lite.video.watermark;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteTimestampWatermarkConfig {
  /**
   * The defaults here are the same as in the text config, so an unset timestamp and an unset text
   * entry start alike.
   */
  public int fontSize = 10;
  public int fontColor = 0xffffffff;
  public int offsetX = 0;
  public int offsetY = 0;
  public int wmColor = 0x88888888;
  /**
   * Width and height default to zero and are never computed here.
   */
  public int wmWidth = 0;
  public int wmHeight = 0;

  @CalledByNative
  public int getFontSize() {
    return fontSize;
  }

  @CalledByNative
  public int getFontColor() {
    return fontColor;
  }

  @CalledByNative
  public int getWmColor() {
    return wmColor;
  }

  @CalledByNative
  public int getOffsetX() {
    return offsetX;
  }

  @CalledByNative
  public int getOffsetY() {
    return offsetY;
  }

  @CalledByNative
  public int getWmWidth() {
    return wmWidth;
  }

  @CalledByNative
  public int getWmHeight() {
    return wmHeight;
  }

  @CalledByNative
  public void setFontSize(int fontSize) {
    this.fontSize = fontSize;
  }

  @CalledByNative
  public void setFontColor(int fontColor) {
    this.fontColor = fontColor;
  }

  @CalledByNative
  public void setWmColor(int wmColor) {
    this.wmColor = wmColor;
  }

  @CalledByNative
  public void setOffsetX(int offsetX) {
    this.offsetX = offsetX;
  }

  @CalledByNative
  public void setOffsetY(int offsetY) {
    this.offsetY = offsetY;
  }

  @CalledByNative
  public void setWmWidth(int wmWidth) {
    this.wmWidth = wmWidth;
  }

  @CalledByNative
  public void setWmHeight(int wmHeight) {
    this.wmHeight = wmHeight;
  }

  @CalledByNative
  public LiteTimestampWatermarkConfig() {}
}
