/*
 * Shared singleton whose method a casts the object to RolloutAssignmentModel and passes four of
 * its fields to the context, each under a key built once from the field's name.
 */
package app.session.report;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements y5.d {

    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();

    public static final y5.c rolloutVariantKey
            = y5.c.a("rolloutVariant");

    /**
     * parameterKeyKey is the key for the parameterKey field; the doubled word comes from adding
     * the Key suffix the other keys carry.
     */
    public static final y5.c parameterKeyKey
            = y5.c.a("parameterKey");

    public static final y5.c parameterValueKey
            = y5.c.a("parameterValue");

    public static final y5.c templateVersionKey
            = y5.c.a("templateVersion");

    @Override
    public final void a(Object object, Object context)
            throws IOException {

        RolloutAssignmentModel assignment = (RolloutAssignmentModel) object;
        y5.e writer = (y5.e) context;

        // rolloutVariant, parameterKey and parameterValue go through g and templateVersion goes
        // through c, always in this order.
        writer.g(
                rolloutVariantKey,
                assignment.rolloutVariant);

        writer.g(
                parameterKeyKey,
                assignment.parameterKey);

        writer.g(
                parameterValueKey,
                assignment.parameterValue);

        writer.c(
                templateVersionKey,
                assignment.templateVersion);
    }
}
