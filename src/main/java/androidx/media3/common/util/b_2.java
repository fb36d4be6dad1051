package androidx.media3.common.util;

/**
 * R8's outline of a four-part string concatenation (moved into this package).
 */
public final class b_2 {

    public static String l(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
