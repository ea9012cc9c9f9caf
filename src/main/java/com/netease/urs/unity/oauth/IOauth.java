package com.netease.urs.unity.oauth;

import com.netease.urs.android.http.Reserved;

/**
 * Deprecated numeric identifiers for the four OAuth channels, plus an empty-string constant.
 */
@Deprecated
public interface IOauth extends Reserved {

    public static final int ALIPAY_FAST_LOGIN = 0;

    public static final String EMPTY = "";

    public static final int SINA_WEIBO = 3;

    public static final int TENCENT_QQ = 1;

    public static final int TENCENT_WECHAT = 13;
}
