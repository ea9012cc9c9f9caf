/*
 * Two-outcome callback: a failure message or the logged-in user model.
 */
package com.netease.yunxin.login;

import com.netease.yunxin.login.module.UserModel;

public interface RequestCallback {
    void onFail(String msg);

    void onSuccess(UserModel userModel);
}
