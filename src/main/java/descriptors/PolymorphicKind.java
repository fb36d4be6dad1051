/*
 * Structured kind with four shared instances, variantA to variantD. Each is a separate object
 * built with the same argument 1, so that argument alone cannot tell them apart.
 */
package descriptors;

public final class PolymorphicKind extends StructuredKind {

    public static final PolymorphicKind variantA = new PolymorphicKind(1);

    public static final PolymorphicKind variantB = new PolymorphicKind(1);

    public static final PolymorphicKind variantC = new PolymorphicKind(1);

    public static final PolymorphicKind variantD = new PolymorphicKind(1);

    public PolymorphicKind(int i) {
        super(i);
    }
}
