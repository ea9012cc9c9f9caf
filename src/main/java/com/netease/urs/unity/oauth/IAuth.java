/*
 * Contract for starting and ending an OAuth sign-in on a chosen channel, with the outcome
 * delivered to a URSAPICallback. Activity results can be routed either generally or to a named
 * channel.
 */
package com.netease.urs.unity.oauth;

import android.app.Activity;
import android.content.Intent;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.expose.URSAPICallback;
import com.netease.urs.unity.oauth.expose.AuthConfig;

public interface IAuth extends Reserved {
    void authorize(Activity activity, AuthConfig.AuthChannel authChannel, URSAPICallback callback, String... args);

    void logout();

    void logout(AuthConfig.AuthChannel authChannel);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onActivityResult(AuthConfig.AuthChannel authChannel, int requestCode, int resultCode, Intent intent);
}
