/*
 * Distance rolloff models for range audio, each holding an int code from 0 to 3, in declaration
 * order, that getType returns.
 */
package com.netease.lava.nertc.sdk.audio;

public enum NERtcDistanceRolloffModel {
	/** 对数衰减特征点 */
	kNERtcDistanceRolloffLogarithmic(0),
	/** 线性衰减特征点 */
	kNERtcDistanceRolloffLinear(1),
	/** 关闭有效距离 */
	kNERtcDistanceRolloffNone(2),
	/** 有效距离开关，但不会改变当前点的衰减特征 */
	kNERtcDistanceRolloffLinearOnly(3);
	
	private int type;
	
	NERtcDistanceRolloffModel(int type){
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
}
