/*
 * Serializes a RolloutAssignment as five named fields, using one shared INSTANCE and five key
 * objects built once from the field names.
 */
package app.rollouts;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements y5.d {
    public static final y5.c ROLLOUT_ID_KEY;
    public static final y5.c VARIANT_ID_KEY;
    public static final y5.c PARAMETER_KEY_KEY;
    public static final y5.c PARAMETER_VALUE_KEY;
    public static final y5.c TEMPLATE_VERSION_KEY;
    public static final RolloutAssignmentEncoder INSTANCE;

    @Override
    public final void a(final Object o, final Object o2) throws IOException {
        // The first argument must be a RolloutAssignment and the second is treated as the writer:
        // the four strings go to it through g and templateVersion through c, in the same order as
        // the constructor parameters.
        final RolloutBase rolloutBase = (RolloutBase)o;
        final y5.e fieldValueWriter = (y5.e)o2;
        final RolloutAssignment rolloutAssignment = (RolloutAssignment)rolloutBase;
        fieldValueWriter.g(RolloutAssignmentEncoder.ROLLOUT_ID_KEY, rolloutAssignment.rolloutId);
        fieldValueWriter.g(RolloutAssignmentEncoder.VARIANT_ID_KEY, rolloutAssignment.variantId);
        fieldValueWriter.g(RolloutAssignmentEncoder.PARAMETER_KEY_KEY, rolloutAssignment.parameterKey);
        fieldValueWriter.g(RolloutAssignmentEncoder.PARAMETER_VALUE_KEY, rolloutAssignment.parameterValue);
        fieldValueWriter.c(RolloutAssignmentEncoder.TEMPLATE_VERSION_KEY, rolloutAssignment.templateVersion);
    }

    static {
        // The keys are read only when a is called, so creating INSTANCE before them does not
        // affect encoding.
        INSTANCE = new RolloutAssignmentEncoder();
        ROLLOUT_ID_KEY = y5.c.a("rolloutId");
        VARIANT_ID_KEY = y5.c.a("variantId");
        PARAMETER_KEY_KEY = y5.c.a("parameterKey");
        PARAMETER_VALUE_KEY = y5.c.a("parameterValue");
        TEMPLATE_VERSION_KEY = y5.c.a("templateVersion");
    }
}
