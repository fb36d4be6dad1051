package app.random;

import java.util.Random;

/**
 * All draws go to the Random a subclass supplies.
 */
public abstract class JavaRandomBase extends RandomBase {
    public abstract Random getRandom();

    /**
     * bitCount must be 0 to 32. For example, 3 keeps the top three bits, giving 0 to 7.
     */
    @Override
    public final int nextBits(int bitCount) {
        // Upper bitCount bits of a random int, or 0 when bitCount is 0
        return (-bitCount >> 31) & (getRandom().nextInt() >>> (32 - bitCount));
    }

    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public final long nextLong() {
        return getRandom().nextLong();
    }

    public JavaRandomBase() {
        super(0);
    }
}
