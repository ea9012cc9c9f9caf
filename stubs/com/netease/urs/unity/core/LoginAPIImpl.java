// Stand-in for the login SDK's API core (the part that talks to the sign-in service): each call is one POST to the service at NEConfig's host.
package com.netease.urs.unity.core;

import android.content.Context;
import android.os.Handler;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.urs.unity.core.expose.URSAPI;
import com.netease.urs.unity.core.expose.URSAPIBuilder;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.http.AsyncHttpComms;
import com.netease.urs.unity.core.http.URSHttp;
import com.netease.urs.unity.core.http.comms.AsyncCommsBuilder;
import com.netease.urs.unity.core.http.impl.response.AppConfigResponse;
import com.netease.urs.unity.core.http.impl.response.CheckMobileAccountExistResponse;
import com.netease.urs.unity.core.http.impl.response.LoginResponse;
import com.netease.urs.unity.core.http.impl.response.SendSmsResponse;
import com.netease.urs.unity.core.http.impl.response.UnityDefaultHttpResponse;
import com.netease.urs.unity.core.http.impl.response.UnitySdkInitResponse;
import com.netease.urs.unity.core.library.UnityBaseParam;

public class LoginAPIImpl implements INELoginAPI {
    private final Context context;
    private final URSAPIBuilder builder;

    public LoginAPIImpl(Context context, URSAPIBuilder builder) {
        this.context = context;
        this.builder = builder;
    }

    private void post(final URSAPI api, String path, Class<?> resultClass, Object... fields) {
        final NEConfig config = builder.getConfig();
        if (config == null) {
            if (builder.getCallback() != null) {
                builder.getCallback().onError(api, URSException.ofSdk(-1, "SDK not initialized"));
            }
            return;
        }
        UnityBaseParam param = new UnityBaseParam(config);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            param.addParameter((String) fields[i], fields[i + 1]);
        }
        AsyncCommsBuilder comms = URSHttp.unityAsync(api, new AsyncHttpComms.AsyncCommsCallback() {
            @Override
            public void onSuccess(Object result, AsyncCommsBuilder commsBuilder, int responseCode, Object tag) {
                Object out = result;
                if (result instanceof UnitySdkInitResponse) {
                    config.setAppId(((UnitySdkInitResponse) result).formatData.getAppId());
                    requestAppConfig();
                    return;
                } else if (result instanceof LoginResponse) {
                    LoginResponse.LoginBean bean = ((LoginResponse) result).formatData;
                    config.setLoginInfo(bean.token, bean.username);
                    out = bean;
                } else if (result instanceof AppConfigResponse) {
                    out = ((AppConfigResponse) result).data;
                } else if (result instanceof SendSmsResponse) {
                    out = ((SendSmsResponse) result).getExposedData(false);
                } else if (result instanceof CheckMobileAccountExistResponse) {
                    out = ((CheckMobileAccountExistResponse) result).getExposedData(false);
                }
                if (builder.getCallback() != null) {
                    builder.getCallback().onSuccess(api, out, builder.getTag());
                }
            }

            @Override
            public void onError(URSException t, AsyncCommsBuilder commsBuilder, int responseCode, Object tag) {
                if (builder.getCallback() != null) {
                    builder.getCallback().onError(api, t);
                }
            }
        }).setURSAPIBuilder(builder).setHttpProtocal("http");
        ((AsyncHttpComms) comms.want(resultClass)).post(path, param);
    }

    /** The app config needs the appId that SDK init gives; SDK init goes on to the app config. */
    @Override
    public void requestAppConfig() {
        if (builder.getConfig() != null && builder.getConfig().getAppId() == null) {
            post(URSAPI.SDK_INIT, "/urs/sdk/init", UnitySdkInitResponse.class);
        } else {
            post(URSAPI.APP_CONFIG, "/urs/sdk/appConfig", AppConfigResponse.class);
        }
    }

    @Override
    public void requestMailLogin(String usr, String pwd, String captcha) {
        post(URSAPI.MAIL_LOGIN, "/urs/login/password", LoginResponse.class, "username", usr, "password", pwd, "captcha", captcha);
    }

    @Override
    public void mailRegisterLogin(String registerToken) {
        post(URSAPI.MAIL_REGISTER_LOGIN, "/urs/register/activate", LoginResponse.class, "token", registerToken);
    }

    @Override
    public void requestMobileRegistered(String mobilePhone) {
        post(URSAPI.MOBILE_REGISTERED, "/urs/mobile/exist", CheckMobileAccountExistResponse.class, "mobile", mobilePhone);
    }

    @Override
    public void sendDownSmsForRegister(String mobilePhone) {
        post(URSAPI.SEND_DOWN_SMS_FOR_REGISTER, "/urs/sms/send", SendSmsResponse.class, "mobile", mobilePhone, "purpose", "register");
    }

    @Override
    public void downSmsRegister(String mobilePhone, String smsToken) {
        post(URSAPI.DOWN_SMS_REGISTER, "/urs/register/sms", LoginResponse.class, "mobile", mobilePhone, "code", smsToken);
    }

    @Override
    public void setPwdByTokenForRegister(String registerToken, String password) {
        post(URSAPI.SET_PWD, "/urs/register/password", LoginResponse.class, "token", registerToken, "password", password);
    }

    @Override
    public void oauthLogin(String tokenType, String accessToken, String openID, String unionID) {
        post(URSAPI.OAUTH_LOGIN, "/urs/login/oauth", LoginResponse.class, "channel", tokenType, "accessToken", accessToken,
                "openId", openID, "unionId", unionID);
    }

    @Override
    public void requestCheckMobileAccountExist(String phone, String areaCode) {
        post(URSAPI.CHECK_MOBILE_ACCOUNT_EXIST, "/urs/mobile/exist", CheckMobileAccountExistResponse.class, "mobile", phone, "areaCode", areaCode);
    }

    @Override
    public void sendDownSmsForLogin(String phone, String areaCode) {
        post(URSAPI.SEND_DOWN_SMS, "/urs/sms/send", SendSmsResponse.class, "mobile", phone, "areaCode", areaCode, "purpose", "login");
    }

    @Override
    public void downSmsLogin(String phone, String smsToken) {
        post(URSAPI.DOWN_SMS_LOGIN, "/urs/login/sms", LoginResponse.class, "mobile", phone, "code", smsToken);
    }

    @Override
    public void upSmsLogin(String smsToken) {
        post(URSAPI.UP_SMS_LOGIN, "/urs/login/upSms", LoginResponse.class, "token", smsToken);
    }

    @Override
    public void upSmsRegister(String token) {
        post(URSAPI.UP_SMS_REGISTER, "/urs/register/upSms", LoginResponse.class, "token", token);
    }

    @Override
    public void requestMobileLogin(String token, String password, String mobileCounty) {
        post(URSAPI.MOBILE_LOGIN, "/urs/login/password", LoginResponse.class, "username", token, "password", password, "country", mobileCounty);
    }

    @Override
    public void registerHandler(Handler handler) {
    }

    @Override
    public void removeHandler(Handler handler) {
    }

    @Override
    public void requestOneClickLogin(String verifyToken) {
        post(URSAPI.ONE_CLICK_LOGIN, "/urs/login/oneClick", LoginResponse.class, "token", verifyToken);
    }

    @Override
    public void requestOneClickPrecheck(String token, QuickLoginPreMobileListener listener) {
        post(URSAPI.ONE_CLICK_PRECHECK, "/urs/login/oneClickPrecheck", UnityDefaultHttpResponse.class, "token", token);
    }

    @Override
    public void requestShareLogin(String verifyToken) {
        post(URSAPI.SHARE_LOGIN, "/urs/login/share", LoginResponse.class, "token", verifyToken);
    }

    @Override
    public void initDeviceId(String product) {
        post(URSAPI.DEVICE_ID, "/urs/device", UnityDefaultHttpResponse.class, "product", product);
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }
}
