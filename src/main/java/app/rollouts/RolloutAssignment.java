/*
 * Immutable value describing one rollout assignment: rollout and variant ids, a parameter key and
 * value, and a template version. Two instances are equal only when all five fields match, and
 * hashCode mixes the same five fields, so instances can serve as members of the HashSet held by
 * RolloutsState.
 */
package app.rollouts;

import selection.SelectionBuilder;

public final class RolloutAssignment extends RolloutBase {
    public final String parameterKey;
    public final String parameterValue;
    public final String rolloutId;
    public final long templateVersion;
    public final String variantId;

    public RolloutAssignment(final String rolloutId, final String variantId, final String parameterKey, final String parameterValue, final long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RolloutBase) {
            // Strings are compared with equals, so a null field on this side throws
            // NullPointerException rather than returning false.
            final RolloutAssignment rolloutAssignment = (RolloutAssignment)(RolloutBase)o;
            if (this.rolloutId.equals(rolloutAssignment.rolloutId)) {
                if (this.variantId.equals(rolloutAssignment.variantId)) {
                    if (this.parameterKey.equals(rolloutAssignment.parameterKey)) {
                        if (this.parameterValue.equals(rolloutAssignment.parameterValue)) {
                            if (this.templateVersion == rolloutAssignment.templateVersion) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final int hashCode = this.rolloutId.hashCode();
        final int hashCode2 = this.variantId.hashCode();
        final int hashCode3 = this.parameterKey.hashCode();
        final int hashCode4 = this.parameterValue.hashCode();
        final long templateVersion = this.templateVersion;
        // Each string hash is folded in by XOR and multiplication by 1000003, and the long version
        // is folded to an int by XORing its upper 32 bits into its lower ones; for a
        // templateVersion of 4294967297 (2^32 + 1) that gives 2^32, whose int cast is 0.
        return (int)(templateVersion ^ templateVersion >>> 32) ^ ((((hashCode ^ 1000003) * 1000003 ^ hashCode2) * 1000003 ^ hashCode3) * 1000003 ^ hashCode4) * 1000003;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("RolloutAssignment{rolloutId=");
        sb.append(this.rolloutId);
        sb.append(", variantId=");
        sb.append(this.variantId);
        sb.append(", parameterKey=");
        sb.append(this.parameterKey);
        sb.append(", parameterValue=");
        sb.append(this.parameterValue);
        sb.append(", templateVersion=");
        return SelectionBuilder.concat(sb, this.templateVersion, "}");
    }
}
