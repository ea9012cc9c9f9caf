/*
 * Carries the fields every URS response shares: result code, message, Chinese message, button text
 * and url, each bound to a response key by SerializedKey. It extends the library's HTTP message
 * type, so response headers can be attached through setResponseHeaders. The message can be
 * AES-decrypted with the key from the config passed to setConfig.
 */
package com.netease.urs.unity.core.library;

import android.text.TextUtils;

import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.message.AbstractHttpMessage;
import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.annotation.SerializedKey;
import com.netease.urs.unity.core.util.AesUtil;

import java.util.List;

public class URSBaseResponse extends AbstractHttpMessage {

    @SerializedKey("btn")
    protected String btn;

    /* 中文信息描述 */
    @SerializedKey("cnMsg")
    protected String cnMsg;

    /* 返回码 */
    @SerializedKey("result")
    protected int code;

    /**
     * Not bound to a response key; it has to be set through setConfig before getDecryptMessage
     * decrypts a non-empty message.
     */
    protected NEConfig mConfig;

    /* 信息描述 */
    @SerializedKey("msg")
    protected String message;

    @SerializedKey("url")
    protected String url;

    public String getBtn() {
        return btn;
    }

    public String getCnMsg() {
        return cnMsg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns an empty or null message as it is; otherwise decrypts it with the config key.
     */
    protected String getDecryptMessage() {
        if(TextUtils.isEmpty(getMessage())) {
            return getMessage();
        } else {
            return AesUtil.decrypt(getMessage(), mConfig.getKey());
        }
    }

    /**
     * Empty hook that subclasses can override for work after decoding.
     */
    public void onResponseDecoded() {
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setCnMsg(String cnMsg) {
        this.cnMsg = cnMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setConfig(NEConfig config) {
        this.mConfig = config;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseHeaders(List<Header> headers) {
        setHeaders(headers);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
