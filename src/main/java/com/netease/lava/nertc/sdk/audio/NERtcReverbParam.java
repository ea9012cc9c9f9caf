package com.netease.lava.nertc.sdk.audio;

/**
 *混响参数
 */
public class NERtcReverbParam {
	/**
	 * 湿声发送比例(默认值: 0.)
	 */
	public float wetGain = 0.0f;
	/**
	 * 干声发送比例(默认值: 1.)
	 */
	public float dryGain = 1.0f;
	/**
	 * 阻尼设置. 指示声音遇到阻碍的衰减程度(默认值: 1.)
	 */
	public float damping = 1.0f;
	/**
	 * 房间尺寸设置. 指示房间空旷程度(默认值: 0.1f)
	 */
	public float roomSize= 0.1f;
	/**
	 * 衰变时长设置. 指示单次混响时间(默认值: 0.1f)
	 */
	public float decayTime = 0.1f;
	/**
	 * 初始延迟设置. 指示混响时间起始点延迟(默认值: 0.0f)
	 */
	public float preDelay = 0.0f;
}
