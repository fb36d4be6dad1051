/*
 * Scalar kind with nine shared instances, kindOne to kindNine. All nine pass the same argument 1
 * to the constructor, so that value never separates them; within this class only the objects
 * themselves differ.
 */
package descriptors;

public final class PrimitiveKind extends ScalarKind {

    public static final PrimitiveKind kindOne = new PrimitiveKind(1);
    public static final PrimitiveKind kindTwo = new PrimitiveKind(1);
    public static final PrimitiveKind kindThree = new PrimitiveKind(1);
    public static final PrimitiveKind kindFour = new PrimitiveKind(1);
    public static final PrimitiveKind kindFive = new PrimitiveKind(1);
    public static final PrimitiveKind kindSix = new PrimitiveKind(1);

    public static final PrimitiveKind kindSeven = new PrimitiveKind(1);
    public static final PrimitiveKind kindEight = new PrimitiveKind(1);
    public static final PrimitiveKind kindNine = new PrimitiveKind(1);

    public PrimitiveKind(int i) {
        super(i);
    }
}
