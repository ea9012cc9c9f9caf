/*
 * Receives data messages from the HeyTap push service and routes each one either to the host app
 * or to the SDK's notification-click handling. processMessage turns the JSON content into a flat
 * string map and reads its "nim" field. A value of "1" sends the map to channel 10 of
 * MixPushDispatcher as a click. Anything else hands the raw message to an
 * OppoAppPushMessageService that the app declares. searchService finds that handler with a package
 * manager query and keeps it in static fields, so later messages reuse the first result.
 */
package com.netease.nimlib.mixpush.oppo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.netease.nimlib.util.StringUtil;
import com.netease.nimlib.mixpush.channel.MixPushDispatcher;
import com.netease.nimlib.sdk.mixpush.OppoAppPushMessageService;
import com.netease.nimlib.sdk.mixpush.OppoPushMessageService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责处理OPPO推送消息的Service
 */
public class OppoAppPushService extends DataMessageCallbackService {

    /**
     * Cached handler from searchService. It is public and static, so every instance shares it, and
     * assigning it directly makes searchService return it without querying.
     */
    public static OppoAppPushMessageService delegate;

    /**
     * Set before the lookup starts, so a failed or empty lookup is not repeated; afterwards a null
     * delegate makes searchService return null.
     */
    public static boolean alreadySearch;

    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context, message);

        String content = message.getContent();

        Map<String, String> params = new HashMap<>();
        // Default "0" routes to the app handler, and it stays so when content is empty or fails to
        // parse.
        String openNim = "0";
        if (StringUtil.isNotEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                // getString throws when "nim" is missing, which skips filling params. For example,
                // {"a":"b"} keeps openNim at "0" and goes to the app handler.
                openNim = json.getString("nim");
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // Every value is stored in string form, so a numeric 1 becomes "1" and nested
                    // objects become JSON text.
                    String value = json.getString(key);
                    params.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only exactly "1" counts as a click: {"nim":"1","k":"v"} sends {nim=1, k=v} to channel
        // 10.
        boolean onMessage = !TextUtils.equals(openNim, "1");
        if (onMessage) {
            OppoAppPushMessageService messageService = searchService(context);
            // With no declared handler, the message is dropped with no further action.
            if (messageService != null) {
                messageService.processMessage(context, message);
            }
        } else {
            MixPushDispatcher.getChannel(10).onNotificationClick(context, params);
        }
    }

    // 查找应用中为该action声明的消息处理Service并实例化，只查找一次
    private OppoAppPushMessageService searchService(Context context) {
        if (delegate != null) return delegate;
        if (context == null) return null;
        if (alreadySearch) return null;
        alreadySearch = true;

        OppoAppPushMessageService oppoAppPushMessageService = null;
        // Only services whose intent filter carries this action and which belong to this app's own
        // package are considered.
        Intent intent = new Intent("com.heytap.mcs.action.RECEIVE_MCS_MESSAGE");
        intent.setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        try {
            List<ResolveInfo> resolveInfos = pm.queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER);
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    // The first matching class that implements OppoAppPushMessageService is
                    // created through its no-argument constructor, and the remaining entries are
                    // ignored.
                    if (resolveInfo.serviceInfo != null && resolveInfo.serviceInfo.packageName.equals(context.getPackageName())
                            && OppoAppPushMessageService.class.isAssignableFrom(Class.forName(resolveInfo.serviceInfo.name))) {
                        oppoAppPushMessageService = (OppoAppPushMessageService) Class.forName(resolveInfo.serviceInfo.name).newInstance();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a class that cannot be loaded or created, leaves the result
            // null, and that null is cached like a miss.
            e.printStackTrace();
        }
        delegate = oppoAppPushMessageService;

        return oppoAppPushMessageService;
    }
}
