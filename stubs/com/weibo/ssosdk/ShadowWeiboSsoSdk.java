// Stand-in for the Weibo SSO SDK's native library ("sharewind") and its device sign-in at Weibo's server, as a Robolectric shadow.
package com.weibo.ssosdk;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

/**
 * No native library and no Weibo server here: nothing is loaded and no upload thread starts. The first visitor sign-in
 * answers as Weibo's server does for a new device, after the call returns (as its round trip would): a new aid and
 * visitor sub, which later calls get at once.
 */
@Implements(value = WeiboSsoSdk.class, isInAndroidSdk = false)
public class ShadowWeiboSsoSdk {
    private WeiboSsoSdk.VisitorLoginInfo info;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void visitorLogin(VisitorLoginListener listener) {
        if (info != null) {
            listener.handler(info);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (info == null) {
                    info = WeiboSsoSdk.VisitorLoginInfo.parseJson("{\"retcode\":\"20000000\",\"data\":{\"aid\":\""
                            + UUID.randomUUID() + "\",\"sub\":\"" + UUID.randomUUID() + "\"}}");
                }
            } catch (Exception e) {
                // parseJson declares the server's refusals; this answer is not one
            }
            listener.handler(info);
        });
    }
}
