/*
 * Checks whether a mobile number already has an account. After the inherited decryption, the data
 * string is parsed into a CheckMobileAccountExist holder. getExposedData then hands out only its
 * boolean.
 */
package com.netease.urs.unity.core.http.impl.response;

import android.text.TextUtils;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.annotation.SerializedKey;
import com.netease.urs.unity.core.library.Exposed;
import com.netease.urs.unity.core.util.json.SJson;

public class CheckMobileAccountExistResponse extends UnityAbsHttpResponse implements Exposed {

    public CheckMobileAccountExist formatData;

    @Override
    public Object getExposedData(boolean isInternal) {
        // Needs onResponseDecoded to have run with non-empty data; otherwise formatData is null
        // and this dereference throws.
        return formatData.isRegistered;
    }

    @Override
    public void onResponseDecoded() {
        // Runs first so that data is decrypted before it is parsed.
        super.onResponseDecoded();
        if (TextUtils.isEmpty(data)) {
            return;
        }

        /**
         * Format to CheckMobileAccountExist
         */
        formatData = SJson.fromJson(data, CheckMobileAccountExist.class);
    }

    public static final class CheckMobileAccountExist implements Reserved {
        @SerializedKey(value = "exist")
        public boolean isRegistered;
    }
}
