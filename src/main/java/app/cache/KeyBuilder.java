package app.cache;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyBuilder {
    /** One key per url and argument list, usable as a cache file name. */
    public static String build(String url, String... args) {
        StringBuilder builder = new StringBuilder(String.valueOf(url));
        if (args != null) {
            for (String arg : args) {
                // Parts are joined with a newline, so ("ab") and ("a", "b") give different keys. A
                // null url hashes as "null".
                builder.append('\n').append(arg);
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so every key is 32 hex chars.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
