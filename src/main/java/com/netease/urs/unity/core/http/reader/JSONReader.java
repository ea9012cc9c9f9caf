/*
 * Turns an HTTP body into the result class that the builder asks for. A String result class gets
 * the raw text. A URSJsonResponse subclass is mapped from JSON, given the config and the raw text,
 * checked against the accepted codes, and then finalized by onResponseDecoded. Any failure along
 * the way is passed to URSException.throwError.
 */
package com.netease.urs.unity.core.http.reader;

import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.expose.vo.URSErrorInfo;
import com.netease.urs.unity.core.http.ResponseReader;
import com.netease.urs.unity.core.http.comms.HttpCommsBuilder;
import com.netease.urs.unity.core.library.RawResponseHolder;
import com.netease.urs.unity.core.library.URSJsonResponse;
import com.netease.urs.unity.core.util.Commons;
import com.netease.urs.unity.core.util.Trace;
import com.netease.urs.unity.core.util.json.JsonParseException;
import com.netease.urs.unity.core.util.json.SJson;

/**
 * 解析符合UrsReponse请求结构的JSON数据
 */
public class JSONReader implements ResponseReader {

    private final static String TAG = "[" + JSONReader.class.getSimpleName() + "]";


    @Override
    public Object findBizError(HttpResponse response) {
        return null;
    }

    @Override
    public Object read(HttpCommsBuilder<?, ?> apiBuilder, HttpResponse response) {

        // Thrown before the try block, so this error does not go through throwError.
        if (apiBuilder == null) {
            throw URSException.ofRuntime(-1, "用于解析的Comms Reader为空");
        }

        URSJsonResponse ret = null;
        try {
            String responseText = response.getResponseAsString("utf-8");
            Trace.p(getClass(), "Resp:%s", responseText);
            /**
             * 如果定义的结果类型为String直接返回
             */
            Class userDefineResultClass = apiBuilder.getResultClass();

            if (userDefineResultClass == null) {
                throw new JsonParseException("用于JSON解析的Class为空");
            }

            // Checked before the type test, so a String result skips JSON mapping, the code check
            // and onResponseDecoded.
            if (String.class.equals(userDefineResultClass)) {
                return responseText;
            }

            if (!URSJsonResponse.class.isAssignableFrom(userDefineResultClass)) {
                throw URSException.ofIO(1020, "定义的返回类型不被支持");
            }

            /**
             * JSON转为定义的结果类
             */
            ret = (URSJsonResponse) SJson.fromJson(responseText, userDefineResultClass);

            // The config is attached only when the builder has a URS API builder; otherwise it
            // stays null.
            if (ret != null && apiBuilder.getURSAPIBuilder() != null) {
                ret.setConfig(apiBuilder.getURSAPIBuilder().getConfig());
            }

            // The raw body text is stored on the result before the null check; instanceof is false
            // for null, so this step is skipped when mapping produced null.
            if (ret instanceof RawResponseHolder) {
                ((RawResponseHolder) ret).setRawResponse(responseText);
            }

            // A null mapping result becomes IO error 1023.
            if (ret == null) {
                throw URSException.ofIO(1023, "解析返回数据失败");
            }

            /**
             * 返回code是否在可接受的code中
             */
            if (!Commons.inArray(ret.getCode(), apiBuilder.getAcceptCode())) {
                // A code outside the builder's accepted codes becomes a business error. It carries
                // the code, the message and the headers, plus error info built from the parsed
                // response, and onResponseDecoded never runs for it.
                URSException ursException = URSException.ofBusiness(ret.getCode(), ret.getMessage(), response.getAllHeaders());
                ursException.setUrsErrorInfo(URSErrorInfo.createURSErrorInfo(ret));
                throw ursException;
            }

            // Runs only after the code check passes, so decoding is never applied to rejected
            // responses.
            ret.onResponseDecoded();
            return ret;
        } catch (Exception rawError) {
            URSException.throwError(rawError);
        }
        // Reached only if throwError returns without throwing.
        return null;
    }


}
