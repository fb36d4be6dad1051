/*
 * Immutable value describing a process by name, pid, importance and whether it is the default
 * process, compared, hashed and printed over all four fields.
 */
package app.session.report;

public final class ProcessDetailsModel extends ProcessDetailsBase {

    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean defaultProcess;

    public ProcessDetailsModel(
            String processName,
            int pid,
            int importance,
            boolean defaultProcess) {

        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    @Override
    public final boolean equals(Object o) {

        if (o == this) {

            return true;

        } else if (o instanceof ProcessDetailsBase) {

            ProcessDetailsModel that = (ProcessDetailsModel) o;

            // processName must be non-null here because equals is called on it directly; the three
            // primitives compare by value.
            return (this.processName.equals(that.processName))
                    && (this.pid == that.pid)
                    && (this.importance == that.importance)
                    && (this.defaultProcess == that.defaultProcess);
        }

        return false;
    }

    @Override
    public final int hashCode() {

        int h = 1;

        h *= 1000003;
        h ^= processName.hashCode();

        h *= 1000003;
        h ^= pid;

        h *= 1000003;
        h ^= importance;

        h *= 1000003;
        // A boolean adds 1231 when true and 1237 when false, the same constants Boolean.hashCode
        // uses, after the usual multiply by 1000003.
        h ^= defaultProcess ? 1231 : 1237;

        return h;
    }

    @Override
    public final String toString() {
        return "ProcessDetails{" + "processName=" + processName + ", pid=" + pid + ", importance=" + importance + ", defaultProcess=" + defaultProcess + "}";
    }
}
