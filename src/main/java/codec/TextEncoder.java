package codec;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Makes text safe for a header value: line breaks dropped, then URL-encoded.
 */
public class TextEncoder {
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text.replace("\n", "").replace("\r", ""), StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
