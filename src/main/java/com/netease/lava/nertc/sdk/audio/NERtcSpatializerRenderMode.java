/*
 * Five spatializer render modes, from stereo panning through three binaural quality levels to room
 * effects only; getType returns codes 0 to 4 in declaration order.
 */
package com.netease.lava.nertc.sdk.audio;

/**
 * 音频渲染模式
 */
public enum NERtcSpatializerRenderMode {
	/** 立体声平衡 */
	kNERtcSpatializerRenderStereoPanning(0),
	/** 双耳渲染-HRTF低质量 */
	kNERtcSpatializerRenderBinauralLowQuality(1),
	/** 双耳渲染-HRTF中质量 */
	kNERtcSpatializerRenderBinauralMediumQuality(2),
	/** 双耳渲染-HRTF高质量 */
	kNERtcSpatializerRenderBinauralHighQuality(3),
	/** 仅渲染房间音效*/
	kNERtcSpatializerRenderRoomEffectsOnly(4);

	private int type;
	
	NERtcSpatializerRenderMode(int type){
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
}
