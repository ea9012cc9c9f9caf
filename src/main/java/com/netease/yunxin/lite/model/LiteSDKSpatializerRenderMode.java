/*
 * Integer codes for the spatializer render mode, from stereo panning (0) through three binaural
 * quality levels to room effects only (4).
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKSpatializerRenderMode {
     int kLiteSpatializerRenderStereoPanning = 0;
     int kLiteSpatializerRenderBinauralLowQuality = 1;
     int kLiteSpatializerRenderBinauralMediumQuality = 2;
     int kLiteSpatializerRenderBinauralHighQuality = 3;
     int kLiteSpatializerRenderRoomEffectsOnly = 4;
}
