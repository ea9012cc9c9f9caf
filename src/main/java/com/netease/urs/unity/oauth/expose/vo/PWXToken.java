/*
 * Request values for exchanging an authorization code: the id, secret and code given to the
 * constructor, with grant_type fixed to "authorization_code". addNullValue answers false.
 */
package com.netease.urs.unity.oauth.expose.vo;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

public class PWXToken implements Parameterizable,Reserved{
	public PWXToken(String code,String appId,String secret){
		this.appId = appId;
		this.secret = secret;
		this.code = code;
	}
	private String appId;
	private String secret;
	private String code;
	private String grant_type = "authorization_code";
	@Override
	public boolean addNullValue() {
		return false;
	}
}
