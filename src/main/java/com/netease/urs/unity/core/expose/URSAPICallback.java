package com.netease.urs.unity.core.expose;

/**
 * Both results carry the URSAPI that produced them.
 */
public interface URSAPICallback {

	/**
	 * 操作成功回调
	 * 
	 * @param object
	 *            返回的对象
	 * @param tag
	 *            开发者自定义的标识
	 */
	void onSuccess(URSAPI api, Object object, Object tag);

	/**
	 * 操作失败回调
	 * 
	 * @param ex
	 *            URSException
	 */
	void onError(URSAPI api, URSException ex);
}
