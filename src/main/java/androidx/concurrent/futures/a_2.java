package androidx.concurrent.futures;

/**
 * R8's outline of "new StringBuilder().append(prefix)" (moved into this package); callers append
 * the rest and call toString().
 */
public final class a_2 {

    public static StringBuilder t(String prefix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        return builder;
    }
}
