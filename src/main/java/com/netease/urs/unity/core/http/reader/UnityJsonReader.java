/*
 * Maps a JSON body onto the UnityAbsHttpResponse subclass that the builder names, and attaches the
 * config when one is available. A code outside the accepted list raises a server error that also
 * carries the error style and any captchaType found in data. Only a passing code reaches
 * onResponseDecoded, which decrypts and parses data. All failures go through
 * URSException.throwError.
 */
package com.netease.urs.unity.core.http.reader;

import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.http.ResponseReader;
import com.netease.urs.unity.core.http.comms.HttpCommsBuilder;
import com.netease.urs.unity.core.http.impl.response.UnityAbsHttpResponse;
import com.netease.urs.unity.core.util.Commons;
import com.netease.urs.unity.core.util.json.JsonParseException;
import com.netease.urs.unity.core.util.json.SJson;

import org.json.JSONObject;

/**
 * 解析符合UrsReponse请求结构的JSON数据
 */
public class UnityJsonReader implements ResponseReader {


    @Override
    public Object findBizError(HttpResponse response) {
        return null;
    }

    @Override
    public Object read(HttpCommsBuilder<?, ?> apiBuilder, HttpResponse response) {
        if (apiBuilder == null) {
            throw URSException.ofRuntime(-1, "用于解析的Comms Reader为空");
        }
        try {
            String responseText = response.getResponseAsString("utf-8");
            Class userDefineResultClass = apiBuilder.getResultClass();

            if (userDefineResultClass == null) {
                throw new JsonParseException("用于JSON解析的Class为空");
            }

            // Unlike JSONReader, this reader has no String shortcut, so a String result class is
            // rejected here with 1020.
            if (!UnityAbsHttpResponse.class.isAssignableFrom(userDefineResultClass)) {
                throw URSException.ofIO(1020, "定义的返回类型不被支持");
            }

            /**
             * JSON转为定义的结果类
             */
            UnityAbsHttpResponse ret = (UnityAbsHttpResponse) SJson.fromJson(responseText, userDefineResultClass);

            if (ret == null) {
                throw URSException.ofIO(1023, "解析返回数据失败");
            }

            // Without a URS API builder, the response keeps a null config.
            if (apiBuilder.getURSAPIBuilder() != null) {
                ret.setConfig(apiBuilder.getURSAPIBuilder().getConfig());
            }

            /**
             * 返回code是否在可接受的code中
             */
            if (!Commons.inArray(ret.errCode, apiBuilder.getAcceptCode())) {
                String captchaType;
                // Runs before onResponseDecoded, so data is read as it arrived. If data is not a
                // JSON object, JSONObject throws, and that exception reaches throwError in place
                // of the server error.
                if(ret.data != null){
                    JSONObject dataJson = new JSONObject(ret.data);
                    if(dataJson.has("captchaType")){
                        captchaType = dataJson.getString("captchaType");
                    }else {
                        captchaType = null;
                    }
                }else {
                    captchaType = null;
                }
                // The server error carries the code, the message, the headers, the error style and
                // the captcha type, which may be null.
                throw URSException.ofServer(ret.errCode, ret.errMsg, response.getAllHeaders(), ret.errorStyle, captchaType);
            }
            // Decryption and subclass parsing happen only after the code check passes.
            ret.onResponseDecoded();
            return ret;
        } catch (Exception rawError) {
            URSException.throwError(rawError);
        }
        return null;
    }
}
