/*
 * Holds the negative int codes the SDK uses for its own internal errors and retry events. They
 * cover log submission, initialisation steps, app signature, retries, preference reads and writes,
 * URS encryption and signing, MD5, apk reading and one-pass login steps. Callers pass them to
 * SdkErrorTraceLogger, as makeTid does with GENERATE_MD5_FAIL when its hashing fails. No two names
 * share a number, so a logged code maps back to exactly one constant.
 */
package com.netease.urs.unity.core.library;

import com.netease.urs.android.http.Reserved;

/**
 * 内部错误码
 */
public interface SdkCode extends Reserved {

    /**
     * 提交日志异常
     */
    int SUBMIT_LOG_FAIL = -50;

    /**
     * 申请日志异常
     */
    int APPLY_LOG_FAIL = -51;

    /**
     * SDK初始化失败
     */
    int SDK_INIT_FAIL = -15;

    /**
     * 获取APP signature失败
     */
    int  GET_APP_SIGNATURE_FAIL = -16;

    /**
     * 请求重试日志
     */
    int RETRY_LOG = -20;

    /**
     * 请求重试发现错误
     */
    int RETRY_OCCURRED = -21;

    /**
     * 请求重试后成功
     */
    int RETRY_SUCCESS = -22;

    /**
     * 写sp异常
     */
    int WRITE_SP_FAIL = -23;

    /**
     * 读sp异常
     */
    int READ_SP_FAIL = -24;

    /**
     * 加密URS异常
     */
    int ENCRYPT_URS_DATA_FAIL = -25;

    /**
     * 解密URS异常
     */
    int DECRYPT_URS_DATA_FAIL = -26;

    /**
     * 校验URS sign异常
     */
    int VERIFY_URS_SIGN_FAIL = -27;

    /**
     * 创建URS sign异常
     */
    int GENERATE_URS_SIGN_FAIL = -28;

    /**
     * 创建MD5异常
     */
    int GENERATE_MD5_FAIL = -29;

    /**
     * 读apk文件异常
     */
    int RELINKER_READ_ZIP_FILE_FAIL = -30;

    /** sdk初始化错误 */
    int SDK_INIT_src = -61;

    /** sdk初始化错误 */
    int SDK_INIT_prikey = -60;

    /** sdk初始化错误 */
    int SDK_INIT_pribyte = -62;

    /** sdk初始化错误 */
    int SDK_INIT_signRSA = -65;

    /** sdk初始化错误 */
    int SDK_INIT_signText = -64;

    /** sdk初始化错误 */
    int SDK_INIT_signature = -63;

    /** sdk初始化错误 */
    int SDK_INIT_strEncode = -66;

    /** 内部获取手机号失败 */
    int SDK_OnePassFail_innerGetPhoneNumber = -70;

    /** 获取ticket失败 */
    int SDK_OnePassFail_getTicket1 = -71;
    /**
     * Has no doc comment of its own; its value lies between the two ticket codes beside it.
     */
    int SDK_OnePassFail_getTicket2 = -72;

    /** ticket登录失败 */
    int SDK_OnePassFail_ticketLogin = -73;
}
