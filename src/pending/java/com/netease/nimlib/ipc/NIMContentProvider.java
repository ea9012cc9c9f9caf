/*
 * Serves the IPC binder through a content provider, with an authority suffix chosen by the SDK's
 * provider-v2 flag. Only callers whose source is exactly "NIM" get the single shared binder
 * instance.
 */
package com.netease.nimlib.ipc;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.ipc.cp.binder.IpcBinder;
import com.netease.nimlib.ipc.cp.provider.AbsContentProvider;

/**
 * NIM 进程间通信ContentProvider类
 */

public class NIMContentProvider extends AbsContentProvider {

    private final NimIpcBinder binder = new NimIpcBinder();

    public static String getAuthoritySuffix() {
        com.netease.nimlib.log.core.base.NimLog.d("NIMContentProvider", "getProviderAuthoritySuffix " + com.netease.nimlib.SdkConfig.useProviderV2());
        return com.netease.nimlib.SdkConfig.useProviderV2() ? ".ipc.provider.v2" : ".ipc.provider";
    }

    @Override
    public IpcBinder getBinder(Context context, String src) {
        // Any other source, including null, gets null instead of a binder.
        if(TextUtils.equals("NIM", src)) {
            return binder;
        }
        return null;
    }
}
