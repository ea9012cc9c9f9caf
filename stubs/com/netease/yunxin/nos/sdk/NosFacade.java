// Stand-in for the NOS upload SDK: PUTs a file under /nos/ at the upload server named by the system property "nos.upload.server".
package com.netease.yunxin.nos.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class NosFacade {
    private static volatile NosComponent component;

    private NosFacade() {}

    /** Keeps the first component; later calls change nothing. */
    public static synchronized void setupOnce(NosComponent nosComponent, boolean debug) {
        if (component == null) {
            component = nosComponent;
        }
    }

    /** Uploads the file on the calling thread; the callback gets the file's URL on the server. */
    public static void uploadSync(String sdkType, String sdkVersion, String filePath, Object tag, String mimeType,
                                  UploadCallback callback) {
        String server = System.getProperty("nos.upload.server");
        if (component == null || server == null || server.isEmpty()) {
            callback.onFailure(tag, -1, component == null ? "NOS is not set up" : "no upload server set");
            return;
        }
        File file = new File(filePath);
        try {
            String url = server.replaceAll("/+$", "") + "/nos/" + URLEncoder.encode(component.appKey, "UTF-8") + "/"
                    + URLEncoder.encode(file.getName(), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", mimeType == null ? "application/octet-stream" : mimeType);
            connection.setRequestProperty("sdktype", sdkType);
            connection.setRequestProperty("sdkver", sdkVersion);
            long total = file.length();
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    callback.onProgress(tag, sent, total);
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 == 2) {
                callback.onSuccess(tag, url);
            } else {
                callback.onFailure(tag, code, connection.getResponseMessage());
            }
            connection.disconnect();
        } catch (Exception e) {
            callback.onFailure(tag, -1, String.valueOf(e));
        }
    }
}
