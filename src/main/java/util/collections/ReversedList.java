/*
 * Presents one of two sources as a List on top of BaseList. In mode 0 the source is a BabyFragment
 * whose matcher supplies the elements. In other modes the source is a List read back to front.
 * contains, indexOf and lastIndexOf reject non-String arguments in mode 0 and otherwise defer to
 * BaseList. Only mode 1 swaps in ReversedIterator, so any other non-zero mode reverses element
 * access but keeps the inherited iterators.
 */
package util.collections;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import lists.BaseList;
import lists.ListUtils;
import lists.ReversedIterator;

import ranges.IntRange;

import strings.Texts;

// Mode 0 exposes the groups of a regex match, any other mode is a reversed view of a list
public final class ReversedList extends BaseList {
    public final int mode;
    /**
     * A BabyFragment in mode 0, a List otherwise; it is cast on every call, so a mismatch fails
     * only when an element is accessed.
     */
    public final Object source;

    public ReversedList(Object obj, int i) {
        super(0);
        this.mode = i;
        this.source = obj;
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.mode) {
            case 0:
                // Match groups are strings, so any other type is reported absent without
                // searching.
                if (!(obj instanceof String)) {
                    return false;
                }
                return super.contains((String) obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final Object get(int i) {
        switch (this.mode) {
            case 0:
                // Index 0 is the whole match and 1 through groupCount the capture groups; a group
                // that took no part in the match becomes "".
                String group = ((BabyFragment) this.source).matcher.group(i);
                return group == null ? "" : group;
            default:
                List list = (List) this.source;
                // If lastIndex is 2, get(0) reads source element 2 and get(2) reads element 0.
                if (i >= 0 && i <= ListUtils.lastIndex(this)) {
                    return list.get(ListUtils.lastIndex(this) - i);
                }
                // Out-of-range indices throw, with a message built from the index and an IntRange
                // of the valid indices.
                throw new IndexOutOfBoundsException(Texts.messageBuilder(i, "Element index ", " must be in range [")
                        .append(new IntRange(0, ListUtils.lastIndex(this), 1)).append("].").toString());
        }
    }

    @Override
    public final int getSize() {
        switch (this.mode) {
            case 0:
                // One more than groupCount, counting the whole match; for "(a)(b)?" matching "a",
                // the size is 3 and get(2) returns "".
                return ((BabyFragment) this.source).matcher.groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }

    @Override
    public int indexOf(Object obj) {
        switch (this.mode) {
            case 0:
                // Non-String arguments give -1 in mode 0, as in contains.
                if (!(obj instanceof String)) {
                    return -1;
                }
                return super.indexOf((String) obj);
            default:
                return super.indexOf(obj);
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.mode) {
            // Mode 1 iterates through ReversedIterator starting at index 0; other modes use
            // BaseList's iterator.
            case 1:
                return new ReversedIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object obj) {
        switch (this.mode) {
            case 0:
                if (!(obj instanceof String)) {
                    return -1;
                }
                return super.lastIndexOf((String) obj);
            default:
                return super.lastIndexOf(obj);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (this.mode) {
            case 1:
                return new ReversedIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int i) {
        switch (this.mode) {
            case 1:
                // The start index goes straight to ReversedIterator, which positions itself in
                // this reversed view.
                return new ReversedIterator(this, i);
            default:
                return super.listIterator(i);
        }
    }
}
