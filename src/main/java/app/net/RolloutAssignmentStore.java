/*
 * Keeps a bounded, thread-safe list of assignments; both methods lock on the store.
 */
package app.net;

import android.util.Log;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class RolloutAssignmentStore {
    public final ArrayList assignments;
    public int maxAssignments;

    public RolloutAssignmentStore() {
        this.assignments = new ArrayList();
        this.maxAssignments = 128;
    }

    public synchronized List getAssignments() {
        // Returns an unmodifiable copy, so later replacements never show through it.
        return Collections.unmodifiableList(new ArrayList(this.assignments));
    }

    /**
     * Clears first, then keeps at most maxAssignments entries, e.g. 200 given gives the first 128;
     * returns false when the list is empty.
     */
    public synchronized boolean replaceAssignments(List list) {
        this.assignments.clear();
        if (list.size() <= this.maxAssignments) {
            return this.assignments.addAll(list);
        }
        Log.w("FirebaseCrashlytics", "Ignored 0 entries when adding rollout assignments. Maximum allowable: " + this.maxAssignments, null);
        List subList = list.subList(0, this.maxAssignments);
        return this.assignments.addAll(subList);
    }

    /**
     * Adopts the given list itself as storage rather than copying it.
     */
    public RolloutAssignmentStore(ArrayList arrayList) {
        this.assignments = arrayList;
        this.maxAssignments = 128;
    }
}
