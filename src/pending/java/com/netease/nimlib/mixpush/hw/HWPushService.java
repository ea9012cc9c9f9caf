/*
 * Receives HMS push callbacks and relays each one to an app-side HWPushMessageService. A new token
 * first goes to channel 6 through PushDispatcher. The delegate is searched for on the first
 * callback that has a Context. The search prefers services handling the nimlib Huawei action and
 * falls back to the standard Huawei messaging action. The result is cached in static fields.
 */
package com.netease.nimlib.mixpush.hw;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.mixpush.MixPushContext;
import com.netease.nimlib.mixpush.core.PushDispatcher;
import com.netease.nimlib.sdk.mixpush.HWPushMessageService;

import java.util.List;

public class HWPushService extends HmsMessageService {
    private static final String TAG = "HWPushService";

    public HWPushService() {
    }

    /**
     * Cached delegate. Once it is non-null, every callback reuses it without querying the package
     * manager.
     */
    public static HWPushMessageService delegate;

    /**
     * Becomes true on the first lookup that has a Context, even if that lookup finds nothing, so
     * no further search runs.
     */
    public static boolean alreadySearch = false;

    /**
     * Returns the first service in this package that resolves for action and whose class
     * implements HWPushMessageService. The service is created reflectively and given
     * onCreate(context). Only Exception is caught here, and it yields null.
     */
    private static HWPushMessageService queryIntentService(String action, Context context) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        PackageManager packageManager = context.getPackageManager();
        HWPushMessageService service = null;
        try {
            List resolveInfoList = packageManager.queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER);
            if (resolveInfoList != null) {
                for (Object solveInfoObj : resolveInfoList) {
                    android.content.pm.ResolveInfo info = (android.content.pm.ResolveInfo) solveInfoObj;
                    if (info.serviceInfo != null && info.serviceInfo.packageName.equals(context.getPackageName())
                            && HWPushMessageService.class.isAssignableFrom(Class.forName(info.serviceInfo.name))) {
                        service = (HWPushMessageService) Class.forName(info.serviceInfo.name).newInstance();
                        service.onCreate(context);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service;
    }

    public static HWPushMessageService searchService(Context context) {
        if (delegate != null) {
            return delegate;
        } else if (context == null) {
            return null;
        } else if (alreadySearch) {
            return null;
        } else {
            alreadySearch = true;
            HWPushMessageService tmpDelegate = queryIntentService("com.netease.nimlib.mixpush.hw.action.MESSAGING_EVENT", context);
            // If no service handles the nimlib action, services registered for the standard Huawei
            // messaging action are tried instead.
            if (tmpDelegate == null) {
                tmpDelegate = queryIntentService("com.huawei.push.action.MESSAGING_EVENT", context);
            }
            delegate = tmpDelegate;

            return delegate;
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        NimLogger.info("HWPushService onMessageReceived");
        // When no delegate exists the message goes no further; only the log line records it.
        HWPushMessageService service = HWPushService.searchService(MixPushContext.get());
        if (service != null) {
            service.onMessageReceived(message);
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        NimLogger.info("HWPushService onMessageSent");
        HWPushMessageService service = searchService(MixPushContext.get());
        if (service != null) {
            service.onMessageSent(msgId);
        }
    }

    @Override
    public void onDeletedMessages() {
        NimLogger.info("HWPushService onDeletedMessages");
        HWPushMessageService service = HWPushService.searchService(MixPushContext.get());
        if (service != null) {
            service.onDeletedMessages();
        }
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        NimLogger.info("HWPushService onSendError");
        HWPushMessageService service = HWPushService.searchService(MixPushContext.get());
        if (service != null) {
            service.onSendError(msgId, exception);
        }
    }

    @Override
    public void onNewToken(String token) {
        NimLogger.info("HWPushService onNewToken");
        // 6 为华为推送类型
        PushDispatcher.getChannel(6).onToken(token);

        HWPushMessageService service = HWPushService.searchService(MixPushContext.get());
        if (service != null) {
            service.onNewToken(token);
        }
    }
}
