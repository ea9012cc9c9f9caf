/*
 * Four spatializer materials; their codes 0, 6, 10 and 12 skip values, so callers need getType,
 * not ordinal(), for the code.
 */
package com.netease.lava.nertc.sdk.audio;

/**
 * 采样材料名称
 */
public enum  NERtcSpatializerMaterialName {
	/** 水晶 */
	kNERtcSpatializerMaterialTransparent(0),
	/** 厚帘子 */
	kNERtcSpatializerMaterialCurtainHeavy(6),
	/** 草 */
	kNERtcSpatializerMaterialGrass(10),
	/** 大理石 */
	kNERtcSpatializerMaterialMarble(12);

	private int type;
	
	NERtcSpatializerMaterialName(int type){
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
}
