/*
 * Two range audio modes, each holding an int code, 0 or 1, returned by getType.
 */
package com.netease.lava.nertc.sdk.audio;

public enum NERtcRangeAudioMode {
	/** 默认模式, 无法互相订阅 */
	kNERtcRangeAudioModeDefault(0),
	/** 队伍模式, 可相互订阅 */
	kNERtcRangeAudioModeTeam(1);;

	private int type;
	
	NERtcRangeAudioMode(int type){
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
}
