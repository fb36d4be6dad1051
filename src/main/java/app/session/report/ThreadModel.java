/*
 * Immutable value for a thread's name, importance and frame list, compared, hashed and printed
 * over those three fields.
 */
package app.session.report;

import java.util.List;

public final class ThreadModel extends ThreadBase {

    public final String name;
    public final int importance;
    public final List frames;

    public ThreadModel(
            String name,
            int importance,
            List frames) {

        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    @Override
    public final boolean equals(Object o) {

        if (o == this) {

            return true;

        } else if (o instanceof ThreadBase) {

            ThreadModel that = (ThreadModel) o;

            // List equality needs the same elements in the same order, so two threads with equal
            // names and importance still differ if their frames are reordered.
            return (this.name.equals(that.name))
                    && (this.importance == that.importance)
                    && (this.frames.equals(that.frames));
        }

        return false;
    }

    @Override
    public final int hashCode() {

        // Uses the 1000003 multiply-and-XOR chain and hashes the whole frame list last.
        int h = 1;

        h *= 1000003;
        h ^= name.hashCode();

        h *= 1000003;
        h ^= importance;

        h *= 1000003;
        h ^= frames.hashCode();

        return h;
    }

    @Override
    public final String toString() {
        return "Thread{" + "name=" + name + ", importance=" + importance + ", frames=" + frames + "}";
    }
}
