/*
 * Immutable value holding an exception's type, optional reason, frame list, optional cause and
 * overflow count. Its equals, hashCode and toString are all built from those five fields, so equal
 * values hash alike.
 */
package app.session.report;

import androidx.annotation.Nullable;

import java.util.List;

public final class ExceptionModel extends ExceptionBase {

    public final String type;
    public final String reason;
    /**
     * List equality and hash follow element order, so the same frames in another order make the
     * two exceptions unequal.
     */
    public final List frames;

    @Nullable
    public final ExceptionBase causedBy;
    public final int overflowCount;

    public ExceptionModel(
            String type,
            @Nullable String reason,
            List frames,
            @Nullable ExceptionBase causedBy,
            int overflowCount) {

        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }

    @Override
    public final boolean equals(Object o) {

        if (o == this) {

            return true;

        } else if (o instanceof ExceptionBase) {

            // Every field must match for equality; reason and causedBy also match when both are
            // null, and comparing causedBy recurses down the cause chain.
            ExceptionModel that = (ExceptionModel) o;

            return (this.type.equals(that.type))
                    && ((this.reason == null)
                    ? (that.reason == null) : this.reason.equals(that.reason))
                    && (this.frames.equals(that.frames))
                    && ((this.causedBy == null)
                    ? (that.causedBy == null) : this.causedBy.equals(that.causedBy))
                    && (this.overflowCount == that.overflowCount);
        }

        return false;
    }

    @Override
    public final int hashCode() {

        // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, with 0
        // standing in for a null reason or cause; int overflow simply wraps.
        int h = 1;

        h *= 1000003;
        h ^= type.hashCode();

        h *= 1000003;
        h ^= (reason == null) ? 0 : reason.hashCode();

        h *= 1000003;
        h ^= frames.hashCode();

        h *= 1000003;
        h ^= (causedBy == null) ? 0 : causedBy.hashCode();

        h *= 1000003;
        h ^= overflowCount;

        return h;
    }

    @Override
    public final String toString() {
        return "Exception{" + "type=" + type + ", reason=" + reason + ", frames=" + frames + ", causedBy=" + causedBy + ", overflowCount=" + overflowCount + "}";
    }
}
