/*
 * Handles data messages delivered through HeyTap's compatible callback service, in the same way as
 * OppoAppPushService but for the "com.coloros.mcs" action and the OppoPushMessageService type.
 * Message JSON is flattened into a string map. A "nim" value of "1" makes the message a
 * notification click sent to channel 10 of MixPushDispatcher. Otherwise the raw message goes to a
 * handler that the app declares for that action. That handler is looked up on first need and kept
 * in static fields shared by all instances.
 */
package com.netease.nimlib.mixpush.oppo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.util.StringUtil;
import com.netease.nimlib.mixpush.channel.MixPushDispatcher;
import com.netease.nimlib.sdk.mixpush.OppoPushMessageService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责处理OPPO兼容推送消息的Service
 */
public class OppoPushService extends CompatibleDataMessageCallbackService {

    /**
     * Shared handler cache; assigning it directly bypasses the package query.
     */
    public static OppoPushMessageService delegate;
    /**
     * Records that a lookup has been made, so a miss is remembered as null instead of being
     * retried.
     */
    public static boolean alreadySearch;

    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context, message);

        String content = message.getContent();

        Map<String, String> params = new HashMap<>();
        // Stays "0" for empty or unparsable content, which routes the message to the app handler.
        String openNim = "0";
        if (StringUtil.isNotEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                // A missing "nim" key throws here before any entry is copied, so the message is
                // treated as a plain data message.
                openNim = json.getString("nim");
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = json.getString(key);
                    params.put(key, value);
                }
            } catch (JSONException e) {
                // Parse failures are logged with the raw content and not rethrown, and routing
                // continues with whatever was read.
                NimLogger.info("process message error. content is " + content);
            }
        }

        // The comparison is exact: "1" is a click, while "true" or " 1" go to the app handler.
        boolean onMessage = !TextUtils.equals(openNim, "1");
        if (onMessage) {
            OppoPushMessageService messageService = searchService(context);
            if (messageService != null) {
                messageService.processMessage(context, message);
            }
        } else {
            // The channel receives the whole parsed map, including the "nim" entry itself.
            MixPushDispatcher.getChannel(10).onNotificationClick(context, params);
        }
    }

    // 查找应用中为该action声明的消息处理Service并实例化，只查找一次
    private OppoPushMessageService searchService(Context context) {
        if (delegate != null) return delegate;
        if (context == null) return null;
        if (alreadySearch) return null;
        // The flag is raised before the query, so even a thrown exception counts as the one
        // attempt.
        alreadySearch = true;

        OppoPushMessageService oppoPushMessageService = null;
        // This action differs from OppoAppPushService's, so each service finds only handlers
        // declared for its own action.
        Intent intent = new Intent("com.coloros.mcs.action.RECEIVE_MCS_MESSAGE");
        intent.setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        try {
            List<ResolveInfo> resolveInfos = pm.queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER);
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    // A class that loads but does not implement OppoPushMessageService is skipped,
                    // and the loop moves on to the next entry.
                    if (resolveInfo.serviceInfo != null && resolveInfo.serviceInfo.packageName.equals(context.getPackageName())
                            && OppoPushMessageService.class.isAssignableFrom(Class.forName(resolveInfo.serviceInfo.name))) {
                        oppoPushMessageService = (OppoPushMessageService) Class.forName(resolveInfo.serviceInfo.name).newInstance();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result is cached too; with alreadySearch set, later calls return null without
        // querying.
        delegate = oppoPushMessageService;

        return oppoPushMessageService;
    }
}
