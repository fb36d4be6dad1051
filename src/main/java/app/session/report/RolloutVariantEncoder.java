/*
 * Shared singleton whose method a casts the object to RolloutVariantModel and passes rolloutId and
 * then variantId to the context's g, each under a key built once from its field name.
 */
package app.session.report;

import java.io.IOException;

public final class RolloutVariantEncoder implements y5.d {

    public static final RolloutVariantEncoder INSTANCE = new RolloutVariantEncoder();

    public static final y5.c rolloutIdKey
            = y5.c.a("rolloutId");

    public static final y5.c variantIdKey
            = y5.c.a("variantId");

    @Override
    public final void a(Object object, Object context)
            throws IOException {

        RolloutVariantModel variant = (RolloutVariantModel) object;
        y5.e writer = (y5.e) context;

        writer.g(
                rolloutIdKey,
                variant.rolloutId);

        writer.g(
                variantIdKey,
                variant.variantId);
    }
}
