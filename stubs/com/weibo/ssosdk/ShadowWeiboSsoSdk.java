// Stand-in for the Weibo SSO SDK's native library ("sharewind") and its device sign-in at Weibo's server, as a Robolectric shadow.
package com.weibo.ssosdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** No native library and no Weibo server here: nothing is loaded, no upload thread starts, the visitor sign-in never answers. */
@Implements(value = WeiboSsoSdk.class, isInAndroidSdk = false)
public class ShadowWeiboSsoSdk {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void visitorLogin(VisitorLoginListener listener) {
    }
}
