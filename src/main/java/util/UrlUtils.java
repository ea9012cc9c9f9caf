package util;

import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.entity.UrlEncodedFormEntity;

import java.util.List;

public class UrlUtils {
    /** Appends the params to the URL as its query. */
    public static String link(String url, List<NameValuePair> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + UrlEncodedFormEntity.format(params, "utf-8");
    }
}
