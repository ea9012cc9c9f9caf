/*
 * After the inherited decryption, parses data into an InitBean that holds the app id. If data is
 * empty, formatData stays null.
 */
package com.netease.urs.unity.core.http.impl.response;

import android.text.TextUtils;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.util.json.SJson;

public class UnitySdkInitResponse extends UnityAbsHttpResponse {

    public InitBean formatData;

    @Override
    public void onResponseDecoded() {
        // Runs first so that encrypted data is turned into plain JSON before the parse.
        super.onResponseDecoded();
        if (TextUtils.isEmpty(data)) {
            return;
        }

        /**
         * Format to InitBean
         */
        formatData = SJson.fromJson(data, InitBean.class);
    }


    public static final class InitBean implements Reserved {

        private String appId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

}
