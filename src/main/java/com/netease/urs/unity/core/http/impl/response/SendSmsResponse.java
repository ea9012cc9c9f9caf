/*
 * Parses the response to an SMS-send request. After the inherited decryption, data becomes a
 * SendSmsBean, and the whole bean is exposed: the result flag, the needUpMessage flag, and the
 * upCode and upMessage strings.
 */
package com.netease.urs.unity.core.http.impl.response;

import android.text.TextUtils;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.annotation.SerializedKey;
import com.netease.urs.unity.core.library.Exposed;
import com.netease.urs.unity.core.util.json.SJson;

public class SendSmsResponse extends UnityAbsHttpResponse implements Exposed {
    public SendSmsBean formatData;

    @Override
    public Object getExposedData(boolean isInternal) {
        // Unlike the sibling responses, it returns the whole bean rather than a single field; this
        // is null when data was empty.
        return formatData;
    }

    @Override
    public void onResponseDecoded() {
        // Decryption has to come first, because the parse below reads the plain JSON text.
        super.onResponseDecoded();
        if (TextUtils.isEmpty(data)) {
            return;
        }

        /**
         * Format to SendSmsBean
         */
        formatData = SJson.fromJson(data, SendSmsBean.class);
    }


    public static final class SendSmsBean implements Reserved {


        @SerializedKey(value = "needUpMessage")
        public boolean isUpSms;

        @SerializedKey(value = "upCode")
        public String upNumber;

        @SerializedKey(value = "upMessage")
        public String upSms;

        @SerializedKey(value = "result")
        public boolean isSuccess;
    }


}
