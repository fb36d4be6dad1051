/*
 * Immutable value for a signal's name, code and address, compared, hashed and printed over those
 * three fields.
 */
package app.session.report;

public final class SignalModel extends SignalBase {

    public final String name;
    public final String code;
    public final long address;

    public SignalModel(
            String name,
            String code,
            long address) {

        this.name = name;
        this.code = code;
        this.address = address;
    }

    @Override
    public final boolean equals(Object o) {

        if (o == this) {

            return true;

        } else if (o instanceof SignalBase) {

            SignalModel that = (SignalModel) o;

            // name and code are compared by calling equals on this side, so both must be non-null;
            // address compares by value.
            return (this.name.equals(that.name))
                    && (this.code.equals(that.code))
                    && (this.address == that.address);
        }

        return false;
    }

    @Override
    public final int hashCode() {

        int h = 1;

        h *= 1000003;
        h ^= name.hashCode();

        h *= 1000003;
        h ^= code.hashCode();

        h *= 1000003;
        // The long address folds its high half into its low half, so 0x500000000 and 5 both
        // contribute 5.
        h ^= (address >>> 32) ^ address;

        return h;
    }

    @Override
    public final String toString() {
        return "Signal{" + "name=" + name + ", code=" + code + ", address=" + address + "}";
    }
}
