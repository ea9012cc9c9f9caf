package com.netease.lava.nertc.sdk.audio;

/**
 * 位置信息描述
 */
public class NERtcPositionInfo {
    /**
     * 喇叭坐标
     */
    public float[] mSpeakerPosition;
    /**
     * 喇叭朝向坐标
     */
    public float[] mSpeakerQuaternion;
    /**
     * 用户坐标
     */
    public float[] mHeadPosition;
    /**
     * 用户朝向坐标
     */
    public float[] mHeadQuaternion;

    /**
     *
     * 位置信息描述
     * @param mSpeakerPosition 喇叭坐标
     * @param mSpeakerQuaternion 喇叭朝向坐标
     * @param mHeadPosition 用户坐标
     * @param mHeadQuaternion 用户朝向坐标
     */
    public NERtcPositionInfo(float[] mSpeakerPosition, float[] mSpeakerQuaternion, float[] mHeadPosition, float[] mHeadQuaternion) {

        // The arrays are stored as passed, not copied, so later changes by the caller show
        // through. No null or length check is made.
        this.mSpeakerPosition = mSpeakerPosition;
        this.mSpeakerQuaternion = mSpeakerQuaternion;
        this.mHeadPosition = mHeadPosition;
        this.mHeadQuaternion = mHeadQuaternion;
    }
}
