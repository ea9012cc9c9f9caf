/*
 * Percent-decodes URL text into raw bytes, leaving the caller to choose the character set.
 */
package codec;

import java.io.ByteArrayOutputStream;

/**
 * Percent-decoding of URL text ('+' stays a plus sign).
 */
public class UrlCodec {
    public static byte[] decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            // Needs two more bytes after '%'. A '%' near the end, or one followed by non-hex,
            // passes through unchanged: "%4" stays "%4", while "%41" becomes byte 0x41.
            if (in[i] == '%' && i + 2 < in.length) {
                int hi = Character.digit(in[i + 1], 16);
                int lo = Character.digit(in[i + 2], 16);
                if (hi >= 0 && lo >= 0) {
                    out.write((hi << 4) + lo);
                    i += 2;
                    continue;
                }
            }
            out.write(in[i]);
        }
        return out.toByteArray();
    }
}
