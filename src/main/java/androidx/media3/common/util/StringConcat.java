package androidx.media3.common.util;

/**
 * R8's outline of a four-part string concatenation (moved into this package).
 */
public final class StringConcat {

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
