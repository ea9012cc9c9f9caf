/*
 * Lists the beauty effects and gives each an int id equal to its ordinal.
 */
package com.netease.lava.nertc.sdk.video;

/** Beauty effects; the engine's id is the ordinal. */
public enum NERtcBeautyEffectType {
    kNERtcBeautyWhiteTeeth, kNERtcBeautyLightEye, kNERtcBeautyWhiten, kNERtcBeautySmooth, kNERtcBeautySmallNose,
    kNERtcBeautyEyeDis, kNERtcBeautyEyeAngle, kNERtcBeautyMouth, kNERtcBeautyBigEye, kNERtcBeautySmallFace,
    kNERtcBeautyJaw, kNERtcBeautyThinFace, kNERtcBeautyFaceRuddy, kNERtcBeautyLongNose, kNERtcBeautyRenZhong,
    kNERtcBeautyMouthAngle, kNERtcBeautyRoundEye, kNERtcBeautyOpenEyeAngle, kNERtcBeautyVFace, kNERtcBeautyThinUnderjaw,
    kNERtcBeautyNarrowFace, kNERtcBeautyCheekBone, kNERtcBeautyFaceSharpen;

    /**
     * Because the id is the ordinal, inserting or reordering constants shifts every later id;
     * kNERtcBeautyWhiten is 2 only while it stays third.
     */
    public int getValue() {
        return ordinal();
    }
}
