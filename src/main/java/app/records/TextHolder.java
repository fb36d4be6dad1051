/*
 * Serializable holder for one string, fixed at construction.
 */
package app.records;

import java.io.Serializable;

public final class TextHolder implements Serializable {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
