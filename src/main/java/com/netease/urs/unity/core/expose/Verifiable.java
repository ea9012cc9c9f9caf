/*
 * Single check method; OauthToken implements it by testing username and token.
 */
package com.netease.urs.unity.core.expose;

public interface Verifiable {
	/**
	 * 校验
	 * 必须的参数是否已设置（有值）
	 */
	boolean vertify();
}
