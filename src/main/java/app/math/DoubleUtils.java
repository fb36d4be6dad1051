package app.math;

public abstract class DoubleUtils {

    private static final double LN_2 = Math.log(2);
    public static final int ZERO = 0;

    /** The number of logical bits in the significand of a {@code double}. */
    static final int SIGNIFICAND_BITS = 52;

    /** Returns true if the value is finite and a mathematical integer. */
    public static boolean hasShortMantissa(double value) {
        // An exponent above MAX_EXPONENT means NaN or infinity, and neither is an integer.
        if (Math.getExponent(value) > Double.MAX_EXPONENT) {
            return false;
        }
        // Zero must return here: with no significand bits set, powerOfTwo would become -12, which
        // is above the zero exponent, giving false.
        if (value == ZERO) {
            return true;
        }
        if (!(Math.getExponent(value) <= Double.MAX_EXPONENT)) {
            throw new IllegalArgumentException("not a normal value");
        }
        int exponent = Math.getExponent(value);
        long bits = Double.doubleToRawLongBits(value);
        bits &= (1L << SIGNIFICAND_BITS) - 1; // significand bits, ignoring sign and implicit 1 bit
        if (exponent == Double.MIN_EXPONENT - 1) {
            bits <<= 1; // correct subnormal exponent
        } else {
            bits |= 1L << SIGNIFICAND_BITS; // include implicit 1 bit
        }
        // Example: 6.0 has bits 1<<52 | 1<<51, so there are 51 trailing zeros and powerOfTwo is 1.
        // Since 1 <= exponent 2, it is an integer. For 0.5, powerOfTwo 0 > -1 gives false.
        int powerOfTwo = SIGNIFICAND_BITS - Long.numberOfTrailingZeros(bits);
        return powerOfTwo <= Math.getExponent(value);
    }

}
