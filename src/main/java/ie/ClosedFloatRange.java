/*
 * Float range whose start is fixed at 0.0 and whose end is the only stored value. Equality,
 * hashing and contains all take the start as zero, and a range whose end is below zero or NaN
 * counts as empty.
 */
package ie;

/**
 * Range from 0.0 up to endInclusive, inclusive at both ends.
 */
public final class ClosedFloatRange implements ClosedFloatingPointRange {
    public final float endInclusive;

    @Override
    public final Comparable getStart() {
        return Float.valueOf(0.0F);
    }

    public ClosedFloatRange(float endInclusive) {
        this.endInclusive = endInclusive;
    }

    @Override
    public final Comparable getEndInclusive() {
        return Float.valueOf(this.endInclusive);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClosedFloatRange) {
            float endInclusive = this.endInclusive;
            // Equal when both ranges are empty or both end at the same value
            if (!(0.0F <= endInclusive) && !(0.0F <= ((ClosedFloatRange) obj).endInclusive) || endInclusive == ((ClosedFloatRange) obj).endInclusive) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        float endInclusive = this.endInclusive;
        // Every empty range, for example one ending at -1 or NaN, hashes to -1, which matches
        // equals treating all empty ranges as equal.
        if (!(0.0F <= endInclusive)) {
            return -1;
        }
        // floatToIntBits(0.0F) is 0, so for an end of 2.0 the hash is just floatToIntBits(2.0F).
        int startHash = Float.floatToIntBits(0.0F) * 31;
        return Float.floatToIntBits(endInclusive) + startHash;
    }

    @Override
    public final String toString() {
        return "0.0.." + this.endInclusive;
    }

    public final boolean contains(Comparable comparable) {
        // The argument is cast to Number, so a Comparable that isn't a Number throws
        // ClassCastException; NaN fails both comparisons and is never contained.
        float floatValue = ((Number) comparable).floatValue();
        return floatValue >= 0.0F && floatValue <= this.endInclusive;
    }
}
