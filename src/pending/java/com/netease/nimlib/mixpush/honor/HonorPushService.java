/*
 * Receives Honor push SDK callbacks and relays them. A new token goes first to channel 11 through
 * PushDispatcher; it and each data message then go to an app-side HonorPushMessageService. That
 * delegate is found by resolving the services in the app's own package that handle a
 * nimlib-specific action, created reflectively and cached in static fields that HonorPush also
 * reads.
 */
package com.netease.nimlib.mixpush.honor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.mixpush.MixPushContext;
import com.netease.nimlib.mixpush.core.PushDispatcher;
import com.netease.nimlib.sdk.mixpush.HonorPushMessageService;

import java.util.Iterator;
import java.util.List;

public class HonorPushService extends HonorMessageService {
    private static final String TAG = "HonorPushService";
    /**
     * HonorLocalChecker requires HonorPushService to handle this action in the manifest.
     */
    protected static final String ACTION = "com.hihonor.push.action.MESSAGING_EVENT";
    public static HonorPushMessageService delegate;
    /**
     * Set before the lookup runs, so a search that finds nothing is not repeated and later calls
     * return null.
     */
    public static boolean alreadySearch = false;

    public HonorPushService() {
    }

    /**
     * Takes the first service resolved for action in this package whose class implements
     * HonorPushMessageService. It creates that service with its no-argument constructor and calls
     * onCreate(context). Any Throwable is printed and yields null.
     */
    private static HonorPushMessageService queryIntentService(String action, Context context) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        PackageManager packageManager = context.getPackageManager();
        HonorPushMessageService service = null;
        try {
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentServices(intent, 64);
            if (resolveInfoList != null) {
                Iterator iterator = resolveInfoList.iterator();

                while(iterator.hasNext()) {
                    ResolveInfo info = (ResolveInfo)iterator.next();
                    if (info.serviceInfo != null && info.serviceInfo.packageName.equals(context.getPackageName()) && HonorPushMessageService.class.isAssignableFrom(Class.forName(info.serviceInfo.name))) {
                        service = (HonorPushMessageService)Class.forName(info.serviceInfo.name).newInstance();
                        service.onCreate(context);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return service;
    }

    /**
     * A null context returns null without setting alreadySearch, so the single lookup is saved for
     * a call that has a context.
     */
    public static HonorPushMessageService searchService(Context context) {
        if (delegate != null) {
            return delegate;
        } else if (context == null) {
            return null;
        } else if (alreadySearch) {
            return null;
        } else {
            alreadySearch = true;
            delegate = queryIntentService("com.netease.nimlib.mixpush.honor.action.MESSAGING_EVENT", context);
            return delegate;
        }
    }

    @Override
    public void onNewToken(String token) {
        // 打印日志，请勿随意将AAID（应用匿名标识）、PushToken和应用包名打印到日志文件中
        NimLogger.info("HonorPushService onNewToken");
        // 11 为荣耀推送类型
        PushDispatcher.getChannel(11).onToken(token);

        // MixPushContext.get() can return null. searchService then returns only an already-found
        // delegate, or null.
        HonorPushMessageService honorPushMessageService = searchService(MixPushContext.get());
        if (honorPushMessageService != null){
            honorPushMessageService.onNewToken(token);
        }
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg message) {
        NimLogger.info("HonorPushService onMessageReceived");
        HonorPushMessageService honorPushMessageService = searchService(MixPushContext.get());
        if (honorPushMessageService != null){
            honorPushMessageService.onMessageReceived(message);
        }
    }
}
