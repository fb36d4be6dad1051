package androidx.concurrent.futures;

/**
 * R8's outline of "new StringBuilder().append(prefix)" (moved into this package); callers append
 * the rest and call toString().
 */
public final class StringBuilders {

    public static StringBuilder startWith(String prefix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        return builder;
    }
}
