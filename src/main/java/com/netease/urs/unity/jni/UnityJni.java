/*
 * Declares two static native methods, one taking a Context and release flag and one an index,
 * whose bodies live in native code reached through JNI.
 */
package com.netease.urs.unity.jni;

import android.content.Context;

public class UnityJni {

    public static native Object getSignatureMd5Bytes(Context context, boolean isRelease);

    public static native String getConsts(int index);
}
