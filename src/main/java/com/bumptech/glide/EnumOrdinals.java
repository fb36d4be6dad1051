package com.bumptech.glide;

/**
 * R8's helper for an app enum it turned into ints (value = ordinal + 1), moved into this package.
 */
public final class EnumOrdinals {

    /** The ordinal of an unboxed enum value: 1 gives 0, 2 gives 1, 3 gives 2. */
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
