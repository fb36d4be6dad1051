package app.timesource;

/**
 * Produces TimePoints from MainScreenLoader.now() through one shared instance.
 */
public final class SystemTimeReference implements TimeReference {
    public static final SystemTimeReference INSTANCE = new SystemTimeReference();

    @Override
    public final TimePoint markNow() {
        return new TimePoint(MainScreenLoader.now());
    }

    @Override
    public final String toString() {
        int i = MainScreenLoader.origin;
        return "TimeSource(System.nanoTime())";
    }
}
