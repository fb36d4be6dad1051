package androidx.constraintlayout.core.utils;

import app.language.LanguageOption;

import java.util.Comparator;

/**
 * The app's list orderings (an R8 lambda group moved into this package). Kind 20 orders the
 * language options of the settings dialog alphabetically by their shown name.
 */
public final class OptionNameComparator implements Comparator<Object> {

    public final int kind;

    public OptionNameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            default:
                return ((LanguageOption) first).name.compareTo(((LanguageOption) second).name);
        }
    }
}
