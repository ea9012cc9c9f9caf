package com.netease.urs.unity.rsa;

import android.content.Context;
import android.content.res.AssetManager;

import com.netease.nersa.NERsa;
import com.netease.urs.unity.core.expose.SDKInitException;

import java.io.IOException;

/**
 * rsa 内存密钥 加解密管理者
 */

public enum RsaManager {
    /**
     * Single enum instance. init must succeed before encrypt or decrypt can be used.
     */
    INSTANCE;

    private NERsa rsa;

    /**
     * 十六进制 公钥加密
     *
     * @param text 待加密字符串
     * @return String 密文
     */
    public String encrypt(String text) {
        // rsa stays null until init completes, including when an asset fails to open.
        if (rsa == null) {
            throw new SDKInitException("RSA加密未初始化");
        }
        return rsa.rsaPublicEncryptHexFile(text);
    }

    /**
     * 十六进制 私钥解密
     *
     * @param hexCiphertextFile 密文
     * @return String 明文
     */
    public String decrypt(String hexCiphertextFile) {
        if (rsa == null) {
            throw new SDKInitException("RSA加密未初始化");
        }
        return rsa.rsaPrivateDecryptHexFile(hexCiphertextFile);
    }

    /**
     * 初始化 提前载入内存
     *
     * @param context 上下文
     */
    public void init(Context context) throws IOException {
        // Keeps the application context so this long-lived singleton does not hold on to an
        // activity.
        context = context.getApplicationContext();
        AssetManager assetManager = context.getAssets();
        rsa = new NERsa(context, assetManager.open("key_public.dat"), assetManager.open("key_private.dat"));
    }
}
