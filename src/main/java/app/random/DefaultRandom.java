package app.random;

import java.io.Serializable;

/*
 * The default random number generator; delegates to the platform implementation.
 */
public final class DefaultRandom extends RandomBase implements Serializable {

    public DefaultRandom() {
        super(0);
    }

    /**
     * IMPLEMENTATION is read on each call, so DEFAULT works even though it is built before
     * IMPLEMENTATION is assigned.
     */
    @Override
    public int nextBits(int bitCount) {
        return RandomBase.IMPLEMENTATION.nextBits(bitCount);
    }

    @Override
    public int nextInt() {
        return RandomBase.IMPLEMENTATION.nextInt();
    }

    @Override
    public long nextLong() {
        return RandomBase.IMPLEMENTATION.nextLong();
    }

    @Override
    public long nextLongInRange(long from, long until) {
        // Always fails with a NullPointerException
        throw null;
    }
}
