/*
 * Five spatializer room capacities, small through huge plus a none value; getType returns codes 0
 * to 4, matching declaration order.
 */
package com.netease.lava.nertc.sdk.audio;

/**
 * 房间容量
 */
public enum NERtcSpatializerRoomCapacity {
	/** 小 */
	kNERtcSpatializerRoomCapacitySmall(0),
	/** 中 */
	kNERtcSpatializerRoomCapacityMedium(1),
	/** 大 */
	kNERtcSpatializerRoomCapacityLarge(2),
	/** 超大 */
	kNERtcSpatializerRoomCapacityHuge(3),
	/** 无效 */
	kNERtcSpatializerRoomCapacityNone(4);

	private int type;
	
	NERtcSpatializerRoomCapacity(int type){
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
}
