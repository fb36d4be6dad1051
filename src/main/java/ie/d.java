package ie;

/**
 * Range from 0.0 up to b, inclusive at both ends.
 */
public final class d implements ClosedFloatingPointRange {
    public final float b;

    @Override
    public final Comparable getStart() {
        return Float.valueOf(0.0F);
    }

    public d(float endInclusive) {
        this.b = endInclusive;
    }

    @Override
    public final Comparable getEndInclusive() {
        return Float.valueOf(this.b);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof d) {
            float endInclusive = this.b;
            // Equal when both ranges are empty or both end at the same value
            if (!(0.0F <= endInclusive) && !(0.0F <= ((d) obj).b) || endInclusive == ((d) obj).b) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        float endInclusive = this.b;
        // Every empty range hashes to -1, matching equals, which treats all empty ranges as equal.
        if (!(0.0F <= endInclusive)) {
            return -1;
        }
        int startHash = Float.floatToIntBits(0.0F) * 31;
        return Float.floatToIntBits(endInclusive) + startHash;
    }

    @Override
    public final String toString() {
        return "0.0.." + this.b;
    }

    public final boolean a(Comparable comparable) {
        float floatValue = ((Number) comparable).floatValue();
        // Both bounds are inclusive, and a NaN value is never contained.
        return floatValue >= 0.0F && floatValue <= this.b;
    }
}
