/*
 * Wraps a set of rollout assignments as a value: equality and hashing delegate to the set, so two
 * states match when their sets hold equal elements in any order, and an empty set hashes to
 * 1000003.
 */
package app.rollouts;

import java.util.HashSet;

public final class RolloutsState {
    public final HashSet rolloutAssignments;

    public RolloutsState(final HashSet rolloutAssignments) {
        this.rolloutAssignments = rolloutAssignments;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RolloutsState) {
            return this.rolloutAssignments.equals(((RolloutsState)o).rolloutAssignments);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.rolloutAssignments.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "RolloutsState{rolloutAssignments=" + this.rolloutAssignments + "}";
    }
}
