/*
 * Base class for the JSON envelope: result code, message, a data string that may be encrypted, and
 * an error style. A reader fills it, attaches the config and then calls onResponseDecoded. The
 * default onResponseDecoded decrypts data in place when the enc flag is set, and subclasses call
 * super before they parse data.
 */
package com.netease.urs.unity.core.http.impl.response;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.annotation.SerializedKey;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.rsa.RsaManager;

public abstract class UnityAbsHttpResponse implements Reserved {

    @SerializedKey("result")
    public int errCode;

    @SerializedKey("msg")
    public String errMsg;

    public String data;

    @SerializedKey("enc")
    public boolean isEncrypt;

    public String errorStyle;

    protected NEConfig mConfig;


    public void setConfig(NEConfig config) {
        mConfig = config;
    }

    public NEConfig getConfig() {
        return mConfig;
    }

    public void onResponseDecoded() {
        decryptData();
    }

    /**
     * Replaces data with its RSA-decrypted form, but only when isEncrypt is true. Any failure
     * becomes an SDK URSException whose message includes the cause's message.
     */
    public void decryptData() {
        if (isEncrypt) {
            try {
                data = RsaManager.INSTANCE.decrypt(data);
            } catch (Exception e) {
                throw URSException.ofSdk(String.format("data私钥解密失败, %s", e.getMessage()));
            }
        }
    }
}
