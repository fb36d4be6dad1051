package selection;

/**
 * String concatenation helpers shared by the screens: row selections such as "_id = 12", labels
 * and messages.
 */
public final class SelectionBuilder {

    private SelectionBuilder() {
    }

    /** Appends the row id to a started selection ("_id = ") and returns the whole text. */
    public static String buildSelection(long id, StringBuilder builder) {
        builder.append(id);
        return builder.toString();
    }

    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concat(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Starts a text with the two parts, for callers that append more. */
    public static StringBuilder withSeparator(String text, String separator) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        builder.append(separator);
        return builder;
    }

    /** Writes a pair as open + first + separator + second + close, e.g. "{1080,1920}". */
    public static String formatPair(int first, int second, String open, String separator, String close) {
        return open + first + separator + second + close;
    }
}
