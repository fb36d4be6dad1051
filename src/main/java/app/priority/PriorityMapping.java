/*
 * Two-way lookup between three EventCategory values and the integers 0, 1 and 2. The static block
 * fills the forward HashMap first and then derives the reverse SparseArray from it, so both tables
 * hold the same pairs. A lookup for anything else throws.
 */
package app.priority;

import android.util.SparseArray;

import app.transport.EventCategory;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {

    public static final SparseArray valueToPriority;
    public static final HashMap priorityToValue;

    static {
        valueToPriority = new SparseArray<>();
        priorityToValue = new HashMap<>();
        priorityToValue.put(EventCategory.DEFAULT, 0);
        priorityToValue.put(EventCategory.VERY_LOW, 1);
        priorityToValue.put(EventCategory.HIGHEST, 2);

        // HashMap iteration order is unspecified. SparseArray.append still keeps its keys sorted
        // when one arrives out of order.
        for (EventCategory category : (Set<EventCategory>) priorityToValue.keySet()) {
            valueToPriority.append((Integer) priorityToValue.get(category), category);
        }
    }

    public static int priorityValue(EventCategory category) {
        Integer value = (Integer) priorityToValue.get(category);
        if (value == null) {
            // Reached only for a category outside the three entries, or for null.
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + category);
        }
        return value;
    }

    public static EventCategory priorityFor(int value) {
        EventCategory category = (EventCategory) valueToPriority.get(value);
        if (category == null) {
            // Thrown for any value other than 0, 1 or 2.
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return category;
    }
}
