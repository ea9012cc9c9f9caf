/*
 * Holds a configuration response whose payload stays in the raw data string. Its onResponseDecoded
 * does nothing and does not call super, so the inherited decryption step is not run here. The
 * nested types give the shapes of share-login and third-party login settings, but no field of this
 * class refers to them.
 */
package com.netease.urs.unity.core.http.impl.response;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.annotation.SerializedKey;
import com.netease.urs.unity.core.proguard.NoProguard;
import com.netease.urs.unity.core.shared.ShareAccount;

import java.util.List;

public class AppConfigResponse extends UnityAbsHttpResponse {

    /**
     * Declares a field with the same name as the inherited data, so code typed as this class reads
     * this field and not the parent's.
     */
    public String data;


    @Override
    public void onResponseDecoded() {
        /**
         * Do nothing
         */
    }


    /**
     * Share-login settings: whether the feature is supported, a business id, and the apps whose
     * accounts can be shared.
     */
    public static final class ShareLogin implements Reserved {

        public boolean support;

        public String shareBusId;
        public List<ShareApp> shareList;

        public static final class ShareApp implements Reserved {
            @SerializedKey(value = "logo")
            public String appLogo;


            @SerializedKey(value = "productName")
            public String appName;

            public String shareLoginBusId;

            public ShareAccount sharedAccount;
        }
    }

    /**
     * Unlike its sibling types, it does not implement Reserved; each flag is marked NoProguard
     * instead.
     */
    public static final class OauthToggle {
        @NoProguard
        public boolean qq;

        @NoProguard
        public boolean wx;

        @NoProguard
        public boolean wb;
    }

    public static final class OauthConfig implements Reserved{

        public QqConfig qqConfig;

        public WxConfig wxConfig;

        public WbConfig wbConfig;

        public static final class QqConfig implements Reserved{
            public String appId;
            public String appSecret;
        }

        public static final class WxConfig implements Reserved{
            public String appId;
            public String appSecret;
            public String universalLink;
        }


        public static final class WbConfig implements Reserved{
            public String appId;
            public String appSecret;
        }
    }

}
