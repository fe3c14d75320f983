package app.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 text to and from bytes, as the requests and prefs keep them.
 */
public class Base64Codec {
    public static String decode(String base64, String charset) {
        try {
            // NO_WRAP means no line breaks. Bad base64 or an unknown charset gives null instead of
            // a throw.
            return new String(Base64.decode(base64, Base64.NO_WRAP), charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
