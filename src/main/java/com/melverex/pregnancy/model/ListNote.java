/*
 * Tags list entries with an abstract type, TYPE_HEADER being 0 and TYPE_NOTE 1, so each subclass
 * reports its kind.
 */
package com.melverex.pregnancy.model;

public abstract class ListNote {

    public static final int TYPE_NOTE = 1;

    public static final int TYPE_HEADER = 0;

    public abstract int getType();
}
