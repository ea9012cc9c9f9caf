package com.netease.urs.unity.core;

/**
 * An optional part of the SDK (e.g. third-party sign-in) set up per product.
 */
public interface URSdkCapability {
    String[] requirePermissions();

    String requiredMinSdkVersion();

    Object get();

    String getName();

    void release();

    void setup(URSdkEnv env);
}
