/*
 * Int iterator over first..last by step, where the sign of step sets the direction. An empty range
 * starts with d false and yields nothing.
 */
package ie;

import java.util.NoSuchElementException;

import pd.w_2;

public final class h_2 extends w_2 {
    public final int c;
    public boolean d;
    public int e;
    public final int b;

    public h_2(int first, int last, int step) {
        this.b = step;
        this.c = last;
        boolean z = step > 0 ? first <= last : first >= last;
        this.d = z;
        this.e = z ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.d;
    }

    @Override
    public final int nextInt() {
        int next = this.e;
        // Reaching c clears d and ends the iteration, and a further call throws. For example, (1,
        // 5, 2) yields 1, 3 and then 5.
        if (next == this.c) {
            if (this.d) {
                this.d = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.e = this.b + next;
        }
        return next;
    }
}
