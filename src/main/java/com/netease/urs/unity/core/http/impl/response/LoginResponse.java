/*
 * After the inherited decryption, parses the data string into a LoginBean. The bean holds the
 * token, the user names, the captcha type and the access token, and getExposedData exposes only
 * the token.
 */
package com.netease.urs.unity.core.http.impl.response;

import android.text.TextUtils;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.annotation.SerializedKey;
import com.netease.urs.unity.core.library.Exposed;
import com.netease.urs.unity.core.util.json.SJson;

public class LoginResponse extends UnityAbsHttpResponse implements Exposed {

    public LoginBean formatData;

    @Override
    public Object getExposedData(boolean isInternal) {
        // formatData is null if data was empty when onResponseDecoded ran, so this dereference
        // would throw.
        return formatData.token;
    }

    @Override
    public void onResponseDecoded() {
        // Decrypts data in place before it is parsed as JSON.
        super.onResponseDecoded();
        if (TextUtils.isEmpty(data)) {
            return;
        }

        /**
         * Format to LoginBean
         */
        formatData = SJson.fromJson(data, LoginBean.class);
    }

    public static final class LoginBean implements Reserved {

        public String token;

        public String usernameMd5;

        public String username;

        public String captchaType;

        @SerializedKey(value = "at")
        public String accessToken;
    }
}
