/*
 * Wraps an int array so that instances compare, hash and print by their elements instead of by
 * identity. The constructor keeps the given array itself and fixes size from its length. EMPTY is
 * one shared zero-length instance. equals and hashCode agree: equal sizes and elements give the
 * same hash, computed the same way as Arrays.hashCode.
 */
package app.arrays;

import java.util.Objects;

import java.io.Serializable;

/**
 * Array of int values that is compared, hashed and printed by its contents.
 */
public final class ImmutableIntArray implements Serializable {
    public final int[] values;
    public final int size;
    public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0]);

    public ImmutableIntArray(int[] prefix) {
        int len = prefix.length;
        this.size = len;
        this.values = prefix;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ImmutableIntArray) {
            ImmutableIntArray other = (ImmutableIntArray) obj;
            int otherSize = other.size;
            int length = this.size;
            if (length != otherSize) {
                return false;
            }
            for (int index = 0; index < length; index++) {
                Objects.checkIndex(index, length);
                int value = this.values[index];
                Objects.checkIndex(index, otherSize);
                if (value != other.values[index]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int length = this.size;
        int hash = 1;
        for (int index = 0; index < length; index++) {
            // Starts at 1 and folds each element in with multiplier 31; for [1, 2] this gives 31 +
            // 1 = 32, then 32 * 31 + 2 = 994, and overflow simply wraps.
            hash = this.values[index] + (hash * 31);
        }
        return hash;
    }

    @Override
    public final String toString() {
        int length = this.size;
        if (length == 0) {
            return "[]";
        }
        // Capacity assumes about five characters per element; the builder grows if the values
        // print longer.
        StringBuilder sb = new StringBuilder(length * 5);
        sb.append('[');
        int[] array = this.values;
        sb.append(array[0]);
        for (int index = 1; index < length; index++) {
            sb.append(", ");
            sb.append(array[index]);
        }
        sb.append(']');
        return sb.toString();
    }
}
