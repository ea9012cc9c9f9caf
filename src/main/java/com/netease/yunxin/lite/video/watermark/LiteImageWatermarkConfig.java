/*
 * Holds the settings for one image entry: the bitmaps, their size, position, frame rate and loop
 * flag. Every field is public and mirrored by a getter and setter marked CalledByNative that only
 * read or write it.
 */
package com.netease.yunxin.lite.video.watermark;

import android.graphics.Bitmap;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteImageWatermarkConfig {
  /**
   * Null until set; the constructor does not create the array.
   */
  public Bitmap[] images;
  /**
   * Size and offsets default to zero, and nothing here checks their range or sign.
   */
  public int imageWidth = 0;
  public int imageHeight = 0;
  public int offsetX = 0;
  public int offsetY = 0;
  /**
   * Defaults to 0 and is stored unchanged; no value is derived from it here.
   */
  public int fps = 0;
  /**
   * The only field that defaults to true.
   */
  public boolean loop = true;

  @CalledByNative
  public Bitmap[] getImages() {
    return images;
  }

  @CalledByNative
  public int getImageWidth() {
    return imageWidth;
  }

  @CalledByNative
  public int getImageHeight() {
    return imageHeight;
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
  public int getFps() {
    return fps;
  }

  @CalledByNative
  public boolean isLoop() {
    return loop;
  }

  @CalledByNative
  public void setImages(Bitmap[] images) {
    this.images = images;
  }

  @CalledByNative
  public void setImageWidth(int imageWidth) {
    this.imageWidth = imageWidth;
  }

  @CalledByNative
  public void setImageHeight(int imageHeight) {
    this.imageHeight = imageHeight;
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
  public void setFps(int fps) {
    this.fps = fps;
  }

  @CalledByNative
  public void setLoop(boolean loop) {
    this.loop = loop;
  }

  @CalledByNative
  public LiteImageWatermarkConfig() {}
}
