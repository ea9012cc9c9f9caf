package com.netease.urs.unity.core;

import android.content.Context;
import android.os.Handler;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;

/**
 * 登录的接口
 */
public interface INELoginAPI {

    /**
     * 初始化app配置信息
     */
    void requestAppConfig();

    /**
     * 教育邮箱登录
     */
    void requestMailLogin(String usr, String pwd, String captcha);

    /**
     * 邮箱注册启用接口
     */
    void mailRegisterLogin(String registerToken);

    /**
     * 发送短信验证码注册接口
     */
    void requestMobileRegistered(String mobilePhone);

    /**
     * 注册时发送下行短信验证码
     */
    void sendDownSmsForRegister(String mobilePhone);

    /**
     * 短信验证码注册接口
     */
    void downSmsRegister(String mobilePhone, String smsToken);

    /**
     * 设置密码
     */
    void setPwdByTokenForRegister(String registerToken, String password);

    /**
     * 授权登录
     */
    void oauthLogin(String tokenType, String accessToken, String openID, String unionID);

    /**
     * 校验手机号是否存在
     */
    void requestCheckMobileAccountExist(String phone, String areaCode);

    /**
     * 发送短信验证码登录
     */
    void sendDownSmsForLogin(String phone, String areaCode);

    /**
     * 短信验证码登录
     */
    void downSmsLogin(String phone, String smsToken);

    /**
     * 上行短信登录
     */
    void upSmsLogin(String smsToken);

    /**
     * 上行短信获取注册token
     */
    void upSmsRegister(String token);

    /**
     * 登录接口
     *
     * @param token        登录的token
     * @param password     加密密码
     * @param mobileCounty 电话区域
     */
    void requestMobileLogin(String token, String password, String mobileCounty);

    @Deprecated
    void registerHandler(Handler handler);

    @Deprecated
    void removeHandler(Handler handler);

    /**
     * 一键登录
     */
    void requestOneClickLogin(String verifyToken);

    /**
     * 一键登录预检
     */
    void requestOneClickPrecheck(String token, QuickLoginPreMobileListener listener);

    /**
     * 分享登录
     */
    void requestShareLogin(String verifyToken);

    /**
     * 设备ID上传
     */
    void initDeviceId(String product);


    //自定义处理结果  handler result code  includes success and error
    int INNER_ERROR = -1;//（Inner Error）内部错误
    /**
     * Success events use 1xx codes and their errors use 4xx codes. The offset is 300 only up to
     * 124/424. Later pairs drift, for example 125/428, 126/429, 134/437 and 157/460, so never
     * compute an error code from its success code; look up the paired constant.
     */
    int HANDLER_REQUEST_INIT_APP_SUCCESS = 101;//（Inner Event）[内部事件]请求初始化app
    int HANDLER_REQUEST_INIT_APP_ERROR = 401;//（Inner Error）[内部错误]请求初始化app
    int HANDLER_REQUEST_URS_LOGIN_SUCCESS = 106;//（Inner Event）[内部事件]请求登录
    int HANDLER_REQUEST_URS_LOGIN_ERROR = 406;//（Inner Error）[内部错误]请求登录
    int HANDLER_REQUEST_CHECK_TOKEN_SUCCESS = 107;//（Inner Event）[内部事件]请求校验token
    int HANDLER_REQUEST_CHECK_TOKEN_ERROR = 407;//（Inner Error）[内部错误]请求校验token
    int HANDLER_REQUEST_LOGOUT_SUCCESS = 108;//（Inner Event）[内部事件]请求退出登录
    int HANDLER_REQUEST_LOGOUT_ERROR = 408;//（Inner Error）[内部错误]请求退出登录

    int HANDLER_REQUEST_TICKETS_SUCCESS = 109;//（Inner Event）[内部事件]请求批量ticket
    int HANDLER_REQUEST_TICKETS_ERROR = 409;//（Inner Error）[内部错误]请求批量ticket

    int HANDLER_REQUEST_EXCHANGE_TOKEN_SUCCESS = 110;//（Inner Event）[内部事件]请求置换token
    int HANDLER_REQUEST_EXCHANGE_TOKEN_ERROR = 410;//（Inner Error）[内部错误]请求置换token
    int HANDLER_REQUEST_UPDATE_TOKEN_SUCCESS = 111;//（Inner Event）[内部事件]请求更新token
    int HANDLER_REQUEST_UPDATE_TOKEN_ERROR = 411; //（Inner Error）[内部错误]请求更新token
    int HANDLER_REQUEST_OAUTH_LOGIN_SUCCESS = 113; //（Inner Event）[内部事件]Oauth登录
    int HANDLER_REQUEST_OAUTH_LOGIN_ERROR = 413; //（Inner Error）[内部错误]Oauth登录
    int SMS_CODE_AQUIRE_SUCCESS = 114; //（Inner Event）[内部事件]获取短信验证码
    int SMS_CODE_AQUIRE_ERROR = 414; //（Inner Error）[内部错误]获取短信验证码

    int SMS_CODE_VERTIFY_SUCCESS = 115; //（Inner Event）[内部事件]校验短信验证码
    int SMS_CODE_VERTIFY_ERROR = 415; //（Inner Error）[内部错误]校验短信验证码

    int MOBILE_LOGIN_SUCCESS = 116; //（Inner Event）[内部事件]快速登录
    int MOBILE_LOGIN_ERROR = 416; //（Inner Error）[内部错误]快速登录
    int MOBILE_VERTIFY_TOKEN_SUCCESS = 117; //（Inner Event）[内部事件]校验手机token
    int MOBILE_VERTIFY_TOKEN_ERROR = 417; //（Inner Error）[内部错误]校验手机token

    int AUTH_WX_SUCCESS = 120; //（Inner Event）[内部事件]微信授权获取token
    int AUTH_WX_ERROR = 420; //（Inner Error）[内部错误]微信授权获取token
    int AUTH_QQ_SUCCESS = 121; //（Inner Event）[内部事件]QQ授权获取token
    int AUTH_QQ_ERROR = 421; //（Inner Error）[内部错误]QQ授权获取token
    int AUTH_WEIBO_SUCCESS = 122; //（Inner Event）[内部事件]微博授权获取token
    int AUTH_WEIBO_ERROR = 422; //（Inner Error）[内部错误]微博授权获取token
    int AUTH_ALIPAY_SUCCESS = 123; //（Inner Event）[内部事件]支付宝授权获取数据
    int AUTH_ALIPAY_ERROR = 423; //（Inner Error）[内部错误]支付宝授权获取数据
    int AQUIRE_WEB_TICKET_SUCCESS = 124; //（Inner Event）[内部事件]电脑扫码获取TICKET
    int AQUIRE_WEB_TICKET_ERROR = 424; //（Inner Error）[内部错误]电脑扫码获取TICKET

    /**
     * Declaration order is not numeric order: 134/437 sits before 126/429. Check the whole list
     * for collisions before adding a code, since a reused value would make two events
     * indistinguishable.
     */
    int AUTH_ALIPAY_V2_SUCCESS = 134; // (Inner Event) [内部事件] 支付宝快速登录
    int AUTH_ALIPAY_V2_ERROR = 437; // (Inner Error) [内部错误] 支付宝快速登录
    int MOBILE_REGISTER_SUCCESS = 126; //（Inner Event）[内部事件]验证码注册
    int MOBILE_REGISTER_ERROR = 429; //（Inner Error）[内部错误]验证码注册
    int SMS_CODE_FOR_MOBILE_REGISTER_SUCCESS = 125; //（Inner Event）[内部事件]手机验证码登录获取短信验证码
    int SMS_CODE_FOR_MOBILE_REGISTER_ERROR = 428; //（Inner Error）[内部错误]手机验证码登录获取短信验证码
    int SMS_CODE_FOR_REGISTER_EMAIL_USER_SUCCESS = 127; //（Inner Event）[内部事件]注册获取邮箱短信验证码
    int SMS_CODE_FOR_REGISTER_EMAIL_USER_ERROR = 430; //（Inner Error）[内部错误]注册获取邮箱短信验证码
    int SMS_CODE_FOR_REGISTER_MOBILE_MAIL_USER_SUCCESS = 128; //（Inner Event）[内部事件]注册获取手机短信验证码
    int SMS_CODE_FOR_REGISTER_MOBILE_MAIL_USER_ERROR = 431; //（Inner Error）[内部错误]注册获取手机短信验证码
    int QUERY_EMAIL_USER_EXIST_SUCCESS = 129; //（Inner Event）[内部事件]校验邮箱是否存在
    int QUERY_EMAIL_USER_EXIST_ERROR = 432; //（Inner Error）[内部错误]校验邮箱是否存在
    int QUERY_MOBILE_MAIL_USER_EXIST_SUCCESS = 130; //（Inner Event）[内部事件]根据手机号码查询用户是否存在
    int QUERY_MOBILE_MAIL_USER_EXIST_ERROR = 433; //（Inner Error）[内部错误]根据手机号码查询用户是否存在
    int REGISTER_EMAIL_USER_SUCCESS = 131; //（Inner Event）[内部事件] 邮箱注册
    int REGISTER_EMAIL_USER_ERROR = 434; //（Inner Error）[内部错误] 邮箱注册
    int REGISTER_MOBILE_MAIL_USER_SUCCESS = 132; //（Inner Event）[内部事件]手机注册
    int REGISTER_MOBILE_MAIL_USER_ERROR = 435; //（Inner Error）[内部错误]手机注册
    int AUTH_QQ_UNIONID_SUCCESS = 133; //（Inner Event）[内部事件]QQ获取UNIONID
    int AUTH_QQ_UNIONID_ERROR = 436; //（Inner Error）[内部错误]QQ获取UNIONID
    int EXCHANGE_TOKEN_SUCCESS = 135; //（Inner Event）[内部事件]Token置换
    int EXCHANGE_TOKEN_ERROR = 438; //（Inner Error）[内部错误]Token置换
    /**
     * This pair is 137/440, an offset of 303, matching the neighbouring pairs.
     */
    int GET_MASC_URL_SUCCESS = 137;
    int GET_MASC_URL_ERROR = 440;
    int TRY_GET_PHONE_NUMBER_SUCCESS = 138; //（Inner Event）[内部事件]获取手机号
    int TRY_GET_PHONE_NUMBER_ERROR = 441; //（Inner Error）[内部错误]获取手机号


    int SEND_SECOND_CHECK_VERIFY_CODE_SUCCESS = 139; //（Inner Event）[内部事件]发送二次校验短信验证码
    int SEND_SECOND_CHECK_VERIFY_CODE_ERROR = 442; //（Inner Error）[内部错误]发送二次校验短信验证码
    int CONFIRM_SECOND_CHECK_SUCCESS = 140; //（Inner Event）[内部事件]关闭二次校验
    int CONFIRM_SECOND_CHECK_ERROR = 443; //（Inner Error）[内部错误]关闭二次校验
    int APP_CONFIG_SUCCESS = 143; //（Inner Event）[内部事件]app初始化配置信息
    int APP_CONFIG_ERROR = 446; //（Inner Error）[内部错误]app初始化配置信息
    int CHECK_MOBILE_ACCOUNT_EXIST_SUCCESS = 144; //（Inner Event）[内部事件]手机号探测
    int CHECK_MOBILE_ACCOUNT_EXIST_ERROR = 447; //（Inner Error）[内部错误]手机号探测
    int SEND_SMS_SUCCESS = 145; //（Inner Event）[内部事件]发送短信验证码
    int SEND_SMS_ERROR = 448; //（Inner Error）[内部错误]发送短信验证码
    int DOWN_SMS_LOGIN_SUCCESS = 146; //（Inner Event）[内部事件]验证登录
    int DOWN_SMS_LOGIN_ERROR = 449; //（Inner Error）[内部错误]验证登录
    int UP_SMS_LOGIN_SUCCESS = 147; //（Inner Event）[内部事件]上行短信登录
    int UP_SMS_LOGIN_ERROR = 450; //（Inner Error）[内部错误]上行短信登录
    int ONE_CLICK_LOGIN_SUCCESS = 149; //（Inner Event）[内部事件]一键登录
    int ONE_CLICK_LOGIN_ERROR = 452; //（Inner Error）[内部错误]一键登录
    int SHARE_LOGIN_SUCCESS = 150; //（Inner Event）[内部事件]分享登录
    int SHARE_LOGIN_ERROR = 453; //（Inner Error）[内部错误]分享登录
    int SET_PWD_SUCCESS = 151; //（Inner Event）[内部事件]注册设置密码
    int SET_PWD_ERROR = 454; //（Inner Error）[内部错误]注册设置密码
    int MOBILE_REGISTER_DOWN_SMS_SUCCESS = 152; //（Inner Event）[内部事件]手机号注册获取短信验证码
    int MOBILE_REGISTER_DOWN_SMS_ERROR = 455; //（Inner Error）[内部错误]手机号注册获取短信验证码
    int MOBILE_DOWN_SMS_REGISTER_SUCCESS = 153; //（Inner Event）[内部事件]手机号注册下行短信验证码
    int MOBILE_DOWN_SMS_REGISTER_ERROR = 456; //（Inner Error）[内部错误]手机号注册下行短信验证码
    int MOBILE_UP_SMS_REGISTER_SUCCESS = 154; //（Inner Event）[内部事件]手机号注册上行短信
    int MOBILE_UP_SMS_REGISTER_ERROR = 457; //（Inner Error）[内部错误]手机号注册上行短信

    int OAUTH_LOGIN_SUCCESS = 155; //(Inner Event) [内部事件] OAuth登录
    int OAUTH_LOGIN_ERROR = 458; //(Inner Error) [内部错误]OAuth登录
    int MAIL_REGISTER_LOGIN_SUCCESS = 156; //(Inner Event) [内部事件]邮箱注册启用
    int MAIL_REGISTER_LOGIN_ERROR = 459; //(Inner Error) [内部错误]邮箱注册启用
    int DEVICE_ID_SUCCESS = 157; //(Inner Event) [内部事件]设备信息上传
    int DEVICE_ID_ERROR = 460; //(Inner Error) [内部错误]设备信息上传

    /**
     * These 5xx codes have no paired success code and lie outside both the 1xx and 4xx ranges.
     */
    int NO_NETWORK_ERROR = 501;//（Device Error）[设备错误]无网络可用
    int NETWORK_EXCEPTION_ERROR = 502;//（Network Error）[网络错误] 网络错误 如IOException, Timeout

    //掩码号码登录有关
    int INTENT_MOBILE_LOGIN = 0x01;//预取号调用登录界面 调用快速登录接口
    /**
     * The intent values are distinct bits, 0x01, 0x02 and 0x08, with 0x04 left unassigned. Any new
     * value should take an unused bit so it stays distinct from the others.
     */
    int INTENT_MOBILE_REGISTER = 0x02;//预取号调用登录界面 调用注册接口
    int INTENT_REGISTER_EMAIL_USER = 0x08;//预取号调用登录界面 调用注册接口

    //一键登录登录平台
    int TENCENT_QQ = 1;
    /**
     * Platform values are declared out of numeric order and leave gaps: 6, 12 and 17 through 28
     * are unused, and QQ_UNIONID is 29. Each value must stay unique across this list.
     */
    int SINA_WEIBO = 3;
    int QQ_UNIONID = 29;
    int TONGCHENG58 = 10;
    int HAIHANG = 11;
    int QPAI = 16;
    int YOUKU = 15;
    int SHUNWANG = 14;
    int TENCENT_WECHAT = 13;
    int DOUBAN = 7;
    int NETEASE_YIXIN_PUBLIC = 9;
    int NETEASE_YIXIN = 8;
    int RENREN = 2;
    int TENCENT_WEIBO = 4;
    int QIHU360 = 5;

    //oauth登录的登录方式
    int ALIPAY_FAST_LOGIN = 0;
    /**
     * The oauth login types form a separate group. Their values 0 and 103 overlap none of the
     * platform values above.
     */
    int ALIPAY_V2_LOGIN = 103;


    Context getApplicationContext();
}
