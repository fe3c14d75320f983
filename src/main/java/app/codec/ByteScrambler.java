package app.codec;

/**
 * Shifts every character of a text by a key; shifting by -key undoes it.
 */
public class ByteScrambler {
    public static String scramble(String text, int key) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // char addition wraps modulo 65536. Key 1 turns 'a' into 'b'.
            chars[i] = (char) (chars[i] + key);
        }
        return new String(chars);
    }
}
