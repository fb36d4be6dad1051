/*
 * Turns a subclass's nextBits, nextInt and nextLong into a uniform long in [from, until).
 * IMPLEMENTATION is chosen once, at class load, from SdkVersion.value. Below 34 it is a
 * ThreadLocalRandomWrapper; otherwise, including when the value is null, it is a PlatformRandom.
 */
package app.random;

import platform.PlatformRandom;
import sdk.SdkVersion;

public abstract class RandomBase {
    public static final DefaultRandom DEFAULT = new DefaultRandom();
    public static final JavaRandomBase IMPLEMENTATION;

    static {
        Integer sdkInt = SdkVersion.value;
        IMPLEMENTATION = sdkInt != null && sdkInt.intValue() < 34 ? new ThreadLocalRandomWrapper() : new PlatformRandom();
    }

    public RandomBase() {}

    public long nextLongInRange(long from, long until) {
        if (until <= from) {
            String message = "Random range is empty: [" + from + ", " + until + ").";
            throw new IllegalArgumentException(message);
        }
        long range = until - from;
        if (range > 0) {
            long offset;
            // -range & range isolates the lowest set bit, and it equals range only when a single
            // bit is set. For example, with range 8, nextBits(31 - 28) = nextBits(3) yields 0 to
            // 7.
            if (((-range) & range) == range) {
                // range is a power of two
                int low = (int) range;
                int high = (int) (range >>> 32);
                if (low != 0) {
                    offset = nextBits(31 - Integer.numberOfLeadingZeros(low)) & 4294967295L;
                } else if (high != 1) {
                    offset = ((long) nextBits(31 - Integer.numberOfLeadingZeros(high)) << 32) + (nextInt() & 4294967295L);
                } else {
                    offset = nextInt() & 4294967295L;
                }
            } else {
                long bits;
                // Rejection sampling drops the top partial block of [0, 2^63) whose sum overflows,
                // so that taking bits % range leaves no bias toward small offsets.
                do {
                    bits = nextLong() >>> 1;
                    offset = bits % range;
                } while (range - 1 + (bits - offset) < 0);
            }
            return from + offset;
        }
        // range overflows a long: draw until the value falls inside [from, until)
        long value;
        do {
            value = nextLong();
        } while (from > value || value >= until);
        return value;
    }

    public abstract int nextBits(int bitCount);

    public abstract int nextInt();

    public abstract long nextLong();

    public RandomBase(int i) {}
}
