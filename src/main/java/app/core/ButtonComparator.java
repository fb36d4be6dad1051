package app.core;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import yads.tk1;
import yads.uk1;

public final class ButtonComparator implements Comparator {
    public final int kind;
    public final Object source;

    public ButtonComparator(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0: return uk1.a((tk1) this.source, a, b);
            default: {
                // Orders by the button flag, then pressed state, then position in the group
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) this.source;
                MaterialButton firstButton = (MaterialButton) a;
                MaterialButton secondButton = (MaterialButton) b;
                // Boolean.compareTo puts false before true, so a button whose m is false sorts
                // before one whose m is true. Ties fall through to pressed state the same way,
                // then to child index, e.g. index 1 before index 4. A button not in the group has
                // index -1 and sorts first.
                int result = Boolean.valueOf(firstButton.m).compareTo(Boolean.valueOf(secondButton.m));
                if (result == 0) {
                    result = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
                    if (result == 0) {
                        result = Integer.compare(group.indexOfChild(firstButton), group.indexOfChild(secondButton));
                    }
                }
                return result;
            }
        }
    }
}
