/*
 * Builds a synchronous URSHttpComms from the inherited settings, applying URSHttp's default
 * HttpConfig only when one exists; AsyncCommsBuilder creates the same object and wraps it.
 */
package com.netease.urs.unity.core.http.comms;

import com.netease.urs.android.http.HttpConfig;
import com.netease.urs.unity.core.http.HttpComms;
import com.netease.urs.unity.core.http.URSHttp;
import com.netease.urs.unity.core.http.impl.URSHttpComms;

/**
 * 同步网络通信构造者
 * <br/>
 *
 */
public class SyncCommsBuilder extends HttpCommsBuilder<HttpComms, SyncCommsBuilder> {
    public SyncCommsBuilder() {

    }

    /**
     * 构造网络通信对象
     * @return
     */
    @Override
    public HttpComms create() {
        HttpComms impl = new URSHttpComms(this);

        HttpConfig httpConfig = URSHttp.getDefaultHttpConfig();
        if (httpConfig != null) {
            impl.setHttpConfig(httpConfig);
        }

        return impl;
    }
}
