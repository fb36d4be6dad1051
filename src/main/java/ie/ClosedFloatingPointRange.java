package ie;

/**
 * Marker that extends ClosedRange without adding members; ClosedFloatRange implements it.
 */
public interface ClosedFloatingPointRange extends ClosedRange {

}
