package app.net;

/**
 * One shared, stateless instance.
 */
public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
