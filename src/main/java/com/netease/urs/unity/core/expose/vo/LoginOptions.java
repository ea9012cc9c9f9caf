/*
 * Collects the per-call flags for a login request on public fields: password encryption, lock
 * handling, leak and abnormal-login queries, and account type. Chained setters mutate the fields
 * and return the same instance. A static helper trims passwords to the older encryption scheme's
 * length limit.
 */
package com.netease.urs.unity.core.expose.vo;

import android.text.TextUtils;

import com.netease.urs.unity.core.util.Commons;

/**
 * the parameters of login operation
 */
public class LoginOptions {

    /**
     * 09密码加密的最大限制
     */
    private static final int B09_PWD_LIMIT_LEN = 16;

    /**
     * 不受09密码加密最大限制影响的邮箱域名
     */
    public static final String[] NONE_LIMIT_PWD_DOMAINS = new String[]{"126.com", "188.com", "vip.163.com"};

    /**
     * Defaults to 1; enableIgnoreLock switches it to 0, so 0 is the enabled state for this flag.
     */
    public int ignoreLock = 1;

    public boolean encryptPassword = true;

    /**
     * 通过{@link #disablePasswordEncrypt()}方法修改encryptPassword=false并且是提供的已经是md5后的密码，设置是否进行摘要的标记
     * 该项默认为false
     */
    public boolean alreadyMD5Password = false;

    public LoginOptions() {
    }

    public LoginOptions(AccountType accountType) {
        setAccountType(accountType);
    }

    /**
     * 0.9版本密码加密只接收最长16位的密码，账号域名不在{@link #NONE_LIMIT_PWD_DOMAINS}中时截取密码前16位
     *
     * @return 处理后的密码
     */
    public static String fixLenOfPasswordBefore09(String urlOfLogin, String password) {
        String email = null;
        if (!TextUtils.isEmpty(urlOfLogin)) {
            int idx = urlOfLogin.lastIndexOf("@");
            if (idx != -1)
                email = urlOfLogin.substring(idx + 1, urlOfLogin.length());
        }
        if ((!TextUtils.isEmpty(password))
                && password.length() > B09_PWD_LIMIT_LEN
                && (!Commons.inArray(email, NONE_LIMIT_PWD_DOMAINS))) {
            password = password.substring(0, B09_PWD_LIMIT_LEN);
        }
        return password;
    }

    public LoginOptions disablePasswordEncrypt() {
        encryptPassword = false;
        return this;
    }

    public LoginOptions enableIgnoreLock() {
        ignoreLock = 0;
        return this;
    }


    /**
     * 查询密码有效性状态
     */
    public int leakQueryFlag;

    public LoginOptions queryLeakState() {
        this.leakQueryFlag = 1;
        return this;
    }


    /**
     * 查询异地登录状态标志
     */
    public int abnormalQueryFlag;

    public LoginOptions setAbnormalStateQueryFlag(int abnormalQueryFlag) {
        this.abnormalQueryFlag = abnormalQueryFlag;
        return this;
    }

    /**
     * 登录类型
     */
    public static enum AccountType {
        UNKNOWN(0),
        EMAIL(1),
        MOBILE(2),;
        public final int code;

        private AccountType(int code) {
            this.code = code;
        }

        /**
         * Maps a numeric code back to a constant; any code other than 1 or 2, including 0, gives
         * UNKNOWN.
         */
        public static AccountType from(int code) {
            switch (code) {
                case 1:
                    return EMAIL;
                case 2:
                    return MOBILE;
                default:
                    return UNKNOWN;
            }
        }

    }
    public static final int CODE_ACCOUNT_EMAIL = 1;
    public static final int CODE_ACCOUNT_MOBILE = 2;

    public AccountType accuntType = AccountType.EMAIL;

    /**
     * 设置账户登录类型
     * @param type 为null时使用EMAIL
     */
    public LoginOptions setAccountType(AccountType type) {
        // Null falls back to EMAIL, the same value as the field's initial default.
        accuntType = type == null ? LoginOptions.AccountType.EMAIL : type;
        return this;
    }

    /**
     * 设置传入的密码已经完成md5加密
     */
    public void setAlreadyMD5Password() {
        alreadyMD5Password = true;
    }

}
