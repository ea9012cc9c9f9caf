/*
 * Tells whether the device has a usable network by asking DeviceInfo with the given context.
 */
package network;

import android.content.Context;

import com.netease.urs.unity.core.util.DeviceInfo;

public class NetworkUtils {
    public static boolean isAvailable(Context context) {
        return DeviceInfo.isNetworkAvailable(context);
    }
}
