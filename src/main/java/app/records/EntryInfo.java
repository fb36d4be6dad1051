/*
 * Serializable value holder for a name, a count and two strings, all set once by the constructor
 * and read through public final fields.
 */
package app.records;

import java.io.Serializable;

public final class EntryInfo implements Serializable {
    public final String name;
    public final int count;
    public final String first;
    public final String second;

    public EntryInfo(String name, int count, String first, String second) {
        this.name = name;
        this.count = count;
        this.first = first;
        this.second = second;
    }
}
