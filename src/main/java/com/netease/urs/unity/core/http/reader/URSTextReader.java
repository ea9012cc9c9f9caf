/*
 * Parses a line-based text body. Empty lines are dropped first. The leading all-digit lines form
 * the code, the next line is the description, and key=value lines supply cnMsg, url and btn. These
 * values fill a new URSTextResponse subclass, while a String result class gets the raw text
 * instead. A code outside the accepted list raises a business error that prefers the description
 * as its message. Other failures go through URSException.throwError.
 */
package com.netease.urs.unity.core.http.reader;

import android.text.TextUtils;

import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.expose.vo.URSErrorInfo;
import com.netease.urs.unity.core.http.ResponseReader;
import com.netease.urs.unity.core.http.comms.HttpCommsBuilder;
import com.netease.urs.unity.core.library.URSTextResponse;
import com.netease.urs.unity.core.util.Commons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class URSTextReader implements ResponseReader {


    private static final String MESSAGE_SEPARATOR = "\n";

    /**
     * Holds the Class itself, so the string concatenations below use its toString, which is "class
     * " followed by the full name.
     */
    private static final Class TAG = URSTextReader.class;

    /**
     * 去除空行
     */
    private String[] removeEmptyLine(String[] messages) {
        // A null input yields an empty array, which the caller then reports as a text error.
        if (messages == null) {
            return new String[0];
        }
        ArrayList<String> filterEmptyLine = new ArrayList<>(messages.length);
        for (String line : messages) {
            // Lines made only of whitespace count as empty.
            if (line.trim().length() != 0) {
                filterEmptyLine.add(line);
            }
        }
        // When nothing was removed, the original array is returned without copying.
        if (filterEmptyLine.size() == messages.length) {
            return messages;
        }
        return filterEmptyLine.toArray(new String[filterEmptyLine.size()]);
    }

    /**
     * Joins the consecutive leading lines that are all digits after trimming. Returns {number of
     * such lines, joined value}; for example, lines "4", "01", "ok" give {2, 401}. A first line
     * that is not digits leaves the string empty, and Integer.valueOf then throws
     * NumberFormatException, as it does for a value beyond the int range.
     */
    private int[] resolveCode(String[] messages) {
        StringBuilder codeSb = new StringBuilder();
        Pattern codePattern = Pattern.compile("\\d+");
        int index = 0;
        for (; index < messages.length; index++) {
            String line = messages[index].trim();
            if (codePattern.matcher(line).matches()) {
                codeSb.append(line);
            } else {
                break;
            }
        }
        return new int[]{index, Integer.valueOf(codeSb.toString())};
    }

    /**
     * Splits at the first '=' into a map with at most one entry. "a=b=c" gives a→"b=c", "=x" gives
     * ""→"x", and a line with no '=' or an empty line gives an empty map.
     */
    public Map<String, String> divideParts(String line) {
        if (TextUtils.isEmpty(line)) {
            return new HashMap<>();
        }
        Map<String, String> codeDescMap = new HashMap<>();
        String key = null;
        String value = null;
        int keyValueSeparatorIndex = line.indexOf("=");
        if (keyValueSeparatorIndex >= 0) {
            key = keyValueSeparatorIndex == 0 ? "" : line.substring(0, keyValueSeparatorIndex);
            value = line.substring(keyValueSeparatorIndex + 1);
        }
        if (key != null) {
            codeDescMap.put(key, value);
        }
        return codeDescMap;
    }

    @Override
    public Object findBizError(HttpResponse response) {
        return null;
    }

    @Override
    public Object read(HttpCommsBuilder<?, ?> apiBuilder, HttpResponse response) {

        if (apiBuilder == null) {
            throw URSException.ofRuntime(-1, "用于解析的Comms Reader为空");
        }
        URSException rawError = null;
        Exception parseError = null;
        try {
            /**
             * 解析文本数据
             */
            String responseText = response.getResponseAsString("utf-8");
            if (TextUtils.isEmpty(responseText)) {
                // An empty body is IO error 1022.
                throw URSException.ofIO(1022, TAG + "The response is empty");
            }

            if (apiBuilder.getResultClass() == null) {
                // Changes the builder itself, so a missing result class defaults to
                // URSTextResponse for later use too.
                apiBuilder.want(URSTextResponse.class);
            }

            /**
             * 结果类型为String时返回原始数据
             */
            if (String.class.isAssignableFrom(apiBuilder.getResultClass())) {
                // String is final, so this holds only when the result class is exactly String.
                return responseText;
            }

            String[] messages = removeEmptyLine(responseText.split(MESSAGE_SEPARATOR));
            if (messages.length == 0) {
                // A body made only of blank lines leaves nothing to parse.
                throw URSException.ofIO(1023, "文本响应信息错误[ " + responseText + " ]");
            }

            /**
             * 开头的数字行为code, 其后一行为描述,
             * 其余行可含cnMsg、url、btn等键值
             */
            int countCodeLine = 0;
            int errCode = 0;
            String errMessage = null;
            String errDesc = null;
            try {
                //ret[0] == countCodeLine, ret[1]=errCode
                int[] ret = resolveCode(messages);
                countCodeLine = ret[0];
                errCode = ret[1];
            } catch (NumberFormatException nfe) {
                // Turns a missing or too-large code into IO error 1023 that quotes the whole body.
                throw URSException.ofIO(1023, "无法从文本响应信息中解析code[ " + responseText + " ]");
            }
            String url = null;
            String btn = null;
            String cnMsg = null;
            Map<String, String> kvSeparatorMap = new HashMap<>();
            // If no line follows the code lines, the description and the message stay null.
            if (messages.length > countCodeLine) {
                errDesc = messages[countCodeLine];
                // Walks from the last line up to the description line. Lines holding cnMsg, url or
                // btn never become the message. The message is the lowest other line, unless a
                // line with a result key above it replaces it. For "200", "ok", "result=x",
                // "cnMsg=hi": cnMsg is collected, the message becomes "result=x", and "ok" stays
                // only as the description. Since earlier lines merge last, they win on repeated
                // keys.
                for (int index = messages.length - 1; index >= countCodeLine && index >= 0; index--) {
                    Map<String, String> partsMap = divideParts(messages[index]);
                    if (partsMap.containsKey("cnMsg") || partsMap.containsKey("url") || partsMap.containsKey("btn")) {
                        //带cnMsg、url、btn的行不作为message
                    } else if (TextUtils.isEmpty(errMessage) || partsMap.containsKey("result")) {
                        errMessage = messages[index];
                    }
                    kvSeparatorMap.putAll(partsMap);
                }
            }
            url = kvSeparatorMap.get("url");
            btn = kvSeparatorMap.get("btn");
            cnMsg = kvSeparatorMap.get("cnMsg");
            /**
             * 按照定义的返回类型尝试从Response文本中创建。
             */
            if (URSTextResponse.class.isAssignableFrom(apiBuilder.getResultClass())) {
                URSTextResponse urseTextResponse = null;
                try {
                    // Needs an accessible no-argument constructor. Any failure here, including one
                    // in a setter, becomes runtime error -1, and the error info may then be built
                    // from null.
                    urseTextResponse = (URSTextResponse) apiBuilder.getResultClass().newInstance();
                    urseTextResponse.setCode(errCode);
                    urseTextResponse.setMessage(errMessage);
                    urseTextResponse.setDescription(errDesc);
                    urseTextResponse.setCnMsg(cnMsg);
                    urseTextResponse.setUrl(url);
                    urseTextResponse.setBtn(btn);
                } catch (Exception builderError) {
                    rawError = URSException.ofRuntime(-1, TAG + ":无法构造" + apiBuilder.getResultClass().getCanonicalName());
                    rawError.setUrsErrorInfo(URSErrorInfo.createURSErrorInfo(urseTextResponse));
                    throw rawError;
                }

                if (!Commons.inArray(urseTextResponse.getCode(), apiBuilder.getAcceptCode())) {

                    /**
                     * 有desc时使用desc作为外层提示.
                     */
                    String message = TextUtils.isEmpty(errDesc) ? errMessage : errDesc;
                    // Carries the response headers, plus error info from the built response, so
                    // callers can see more than the code and text.
                    rawError = URSException.ofBusiness(errCode, message, response.getAllHeaders());
                    rawError.setUrsErrorInfo(URSErrorInfo.createURSErrorInfo(urseTextResponse));
                    throw rawError;
                }

                // Requires getURSAPIBuilder() to be non-null; there is no null check on this path.
                urseTextResponse.setConfig(apiBuilder.getURSAPIBuilder().getConfig());
                // Called after the config is set, and only for accepted codes.
                urseTextResponse.onResponseDecoded();
                return urseTextResponse;
            } else {
                // Any result class that is neither String nor a URSTextResponse subclass is
                // runtime error -1.
                rawError = URSException.ofRuntime(-1, TAG + ":不支持的构造类型" + apiBuilder.getResultClass().getCanonicalName());
                rawError.setUrsErrorInfo(URSErrorInfo.createURSErrorInfo(null));
                throw rawError;
            }
        } catch (Exception e) {
            // URSExceptions, including those built above, pass through as they are. Any other
            // exception is passed as the parse error, and exactly one of the two is non-null.
            if (e instanceof URSException) {
                rawError = (URSException) e;
            } else {
                parseError = e;
            }
            URSException.throwError(rawError != null ? rawError : parseError);
        }
        return null;
    }
}
