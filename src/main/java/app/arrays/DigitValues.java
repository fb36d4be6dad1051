package app.arrays;

import java.util.Arrays;

/** Maps ASCII characters to their digit value in radix up to 36, or -1 for non-digits. */
public abstract class DigitValues {
    public static final byte[] table;

    static {
        // One entry per 7-bit ASCII code, indexed by char value; anything not filled below stays
        // -1.
        byte[] bytes = new byte[128];
        Arrays.fill(bytes, (byte) -1);
        for (int i = 0; i < 10; i++) {
            bytes[i + 48] = (byte) i;
        }
        for (int i = 0; i < 26; i++) {
            byte b = (byte) (i + 10);
            // Upper and lower case letters map to the same values 10 to 35.
            bytes[i + 65] = b;
            bytes[i + 97] = b;
        }
        table = bytes;
    }
}
