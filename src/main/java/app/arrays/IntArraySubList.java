/*
 * Presents the range [start, end) of an int array as a fixed-size List of Integer values. Reads
 * box elements from the shared array, and set writes straight into it, so a change shows in every
 * view over the same array. add and remove keep AbstractList's behavior of throwing
 * UnsupportedOperationException. subList returns a new view on the same array with shifted bounds,
 * or an empty list for an empty range. isEmpty and toString assume the range holds at least one
 * element.
 */
package app.arrays;

import java.util.Objects;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArraySubList extends AbstractList implements RandomAccess, Serializable {
    public final int[] array;
    /**
     * Bounds index the backing array directly: start is the first element, end is one past the
     * last, and size is end - start.
     */
    public final int start;
    public final int end;

    public IntArraySubList(int[] array, int start, int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object obj) {
        // Only Integer arguments can match; anything else, including null, returns false without
        // scanning.
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            int index = this.start;
            while (true) {
                if (index >= this.end) {
                    index = -1;
                    break;
                } else if (this.array[index] == intValue) {
                    break;
                } else {
                    index++;
                }
            }
            if (index != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof IntArraySubList) {
            IntArraySubList other = (IntArraySubList) obj;
            int size = size();
            if (other.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (this.array[this.start + i] != other.array[other.start + i]) {
                    return false;
                }
            }
            return true;
        }
        // Any other List is compared by AbstractList, which walks both lists element by element,
        // so a view can equal an ArrayList holding the same Integers.
        return super.equals(obj);
    }

    @Override
    public final Object get(int i) {
        Objects.checkIndex(i, size());
        return Integer.valueOf(this.array[this.start + i]);
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        // Uses the same 31-based fold as List.hashCode, since an Integer's hash is its value, so
        // an equal list of another implementation hashes alike.
        for (int index = this.start; index < this.end; index++) {
            hash = this.array[index] + (hash * 31);
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        int result;
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            int first = this.start;
            int index = this.start;
            while (true) {
                if (index >= this.end) {
                    index = -1;
                    break;
                } else if (this.array[index] == intValue) {
                    break;
                } else {
                    index++;
                }
            }
            if (index >= 0) {
                // Converts the array position into a list index; with start 2 and a match at array
                // index 5, the result is 3.
                result = index - first;
                return result;
            }
        }
        result = -1;
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int result;
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            // Scans backward from the last element, so the highest matching position is found
            // first.
            int index = this.end - 1;
            while (true) {
                if (index < this.start) {
                    index = -1;
                    break;
                } else if (this.array[index] == intValue) {
                    break;
                } else {
                    index--;
                }
            }
            if (index >= 0) {
                result = index - this.start;
                return result;
            }
        }
        result = -1;
        return result;
    }

    @Override
    public final Object set(int i, Object obj) {
        Integer num = (Integer) obj;
        Objects.checkIndex(i, size());
        int position = this.start + i;
        int[] values = this.array;
        int previous = values[position];
        // Throws NullPointerException for a null value before the array is written, so the old
        // element stays; a non-Integer has already failed on the cast above.
        num.getClass();
        values[position] = num.intValue();
        return Integer.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        Objects.checkFromToIndex(fromIndex, toIndex, size());
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        int offset = this.start;
        // Indices arrive relative to this view and are shifted by start; with start 3, subList(1,
        // 4) yields a view over array indices [4, 7).
        return new IntArraySubList(this.array, fromIndex + offset, toIndex + offset);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        int[] values = this.array;
        int offset = this.start;
        sb.append(values[offset]);
        for (int i = offset + 1; i < this.end; i++) {
            sb.append(", ");
            sb.append(values[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
