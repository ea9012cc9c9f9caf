/*
 * Integer codes for the kind of user SDK; UserInfo sets userSdkType to 0, the native code, by
 * default.
 */
package com.netease.marvel.exception.reporting.client;

public interface MarvelConstants {

    /**
     * 用户sdk类型
     */
    interface UserSdkType {
        /**
         * native
         */
        int MARVEL_USER_SDK_TYPE_NATIVE = 0;

        /**
         * flutter
         */
        int MARVEL_USER_SDK_TYPE_FLUTTER = 1;
    }
}
