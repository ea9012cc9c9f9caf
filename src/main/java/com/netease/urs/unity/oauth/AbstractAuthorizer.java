/*
 * Base class for the OAuth channel authorizers. It keeps the channel config and a Handler, and
 * reports results by posting messages. The product must be set through setProduct before
 * getContext is used, because the context is looked up in URSOauth by product.
 */
package com.netease.urs.unity.oauth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.netease.urs.unity.oauth.expose.AuthConfig;
import com.netease.urs.unity.oauth.expose.Authorizer;

public abstract class AbstractAuthorizer<T extends AuthConfig> implements Authorizer {

    static final int MESSAGE_WHAT = 255;

    private String product;

    private final T authConfig;

    private final Handler mHandler;

    public AbstractAuthorizer(T authConfig, Handler handler) {
        this.authConfig = authConfig;
        this.mHandler = handler;
    }

    protected <T extends AuthConfig> T cast() {
        try {
            return (T) this.authConfig;
        } catch (ClassCastException e) {
            throw e;
        }
    }

    /**
     * getAppKey, getAppSecret and getScope return null when no config was given.
     */
    protected String getAppKey() {
        T authconfig = this.authConfig;
        if (authconfig == null) {
            return null;
        }
        return authconfig.getAppKey();
    }

    protected String getAppSecret() {
        T authconfig = this.authConfig;
        if (authconfig == null) {
            return null;
        }
        return authconfig.getAppSecrect();
    }

    @Override
    public T getAuthConfig() {
        return this.authConfig;
    }

    protected Context getContext() {
        return URSOauth.obtain(this.product).getContext();
    }

    public String getProduct() {
        return this.product;
    }

    protected String getScope() {
        T authconfig = this.authConfig;
        return authconfig == null ? null : authconfig.getScope();
    }

    /**
     * The lifecycle hooks do nothing here; subclasses override the ones their channel needs.
     */
    @Override
    public void logout() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void release() {
    }

    @Override
    public void sendResult(AuthResult authResult) {
        Handler handler = this.mHandler;
        if (handler != null) {
            // Posts what=255, with arg1 set to the channel code and obj to the result. The
            // receiver tells channels apart by arg1. With no Handler the result is dropped.
            handler.obtainMessage(MESSAGE_WHAT, getAuthConfig().getAuthChannel().code, 0, authResult).sendToTarget();
        }
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
