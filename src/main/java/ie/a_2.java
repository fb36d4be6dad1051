/*
 * Char progression from b to a last element c computed by r_2.o with step 1; each iterator call
 * creates a fresh b_2.
 */
package ie;

import java.util.Iterator;

import n4.r_2;

public abstract class a_2 implements Iterable, de.a_2 {
    public final char b;
    public final char c;
    public final int d;

    public a_2(char start, char endInclusive) {
        this.b = start;
        this.c = (char) r_2.o(start, endInclusive, 1);
        this.d = 1;
    }

    @Override
    public final Iterator iterator() {
        return new b_2(this.b, this.c, this.d);
    }
}
