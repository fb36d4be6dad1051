/*
 * Closed int range with start b, end c and a step kept by g_2, exposing boxed bounds through
 * ClosedRange. A range with b greater than c is empty; all empty ranges are equal and hash to -1,
 * and e holds the shared empty range 1..0.
 */
package ie;

public final class i_2 extends g_2 implements ClosedRange {
    public static final i_2 e = new i_2(1, 0, 1);

    @Override
    public final Comparable getEndInclusive() {
        return Integer.valueOf(this.c);
    }

    @Override
    public final Comparable getStart() {
        return Integer.valueOf(this.b);
    }

    public i_2(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof i_2) {
            // Bounds are compared only when at least one side is non-empty, so 5..1 equals 3..0,
            // while 1..3 never equals an empty range; the step is not compared.
            if (!isEmpty() || !((i_2) obj).isEmpty()) {
                g_2 other = (i_2) obj;
                if (this.b != other.b || this.c != other.c) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (this.b * 31) + this.c;
    }

    @Override
    public final boolean isEmpty() {
        return this.b > this.c;
    }

    @Override
    public final String toString() {
        return this.b + ".." + this.c;
    }

    /**
     * Checks membership by the bounds alone, ignoring the step: for 1..5, d(3) and d(5) are true
     * and d(6) is false.
     */
    public final boolean d(int value) {
        return this.b <= value && value <= this.c;
    }
}
