/*
 * Groups room capacity, material and four float acoustic factors; with no initializers, both enums
 * start null and the floats start at 0.
 */
package com.netease.lava.nertc.sdk.audio;

public class NERtcSpatializerRoomProperty {
	/** 房间容量 */
	public NERtcSpatializerRoomCapacity roomCapacity;
	/** 材料名称 */
	public NERtcSpatializerMaterialName material;
	/** 混响时间因子 */
	public float reverbTime;
	/** 混响增益因子 */
	public float reverbGain;
	/** 反射因子 */
	public float reflectionScalar;
	/** 混响亮度因子 */
	public float reverbBrightness;
}
