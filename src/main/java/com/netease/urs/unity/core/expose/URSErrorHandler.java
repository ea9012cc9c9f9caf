package com.netease.urs.unity.core.expose;

import android.content.Context;

/**
 * 异常拦截器
 */
public interface URSErrorHandler {
    
    /**
     * Returned from getErrorType to receive errors of every type. It is not one of the
     * URSException type values.
     */
    static final int WILDCARD_EXCEPTION = 7;

    /**
     * 异常处理
     * 
     * @param context
     *            上下文
     * @param type
     *            异常类型
     * @param code
     *            异常代号
     * @param message
     *            异常信息
     * @param data
     *            返回的数据。可能为null
     * @return 是否已消费异常
     */
    boolean handle(Context context, URSAPI api, int type, int code,
            String message, Object data);

    /**
     * 
     * @return see
     *         {@link URSErrorHandler#handle(Context, URSAPI, int, int, String, Object)}
     *         的type参数
     *         <p>
     *         通配符返回{@link URSErrorHandler#WILDCARD_EXCEPTION}
     */
    int getErrorType();

}
