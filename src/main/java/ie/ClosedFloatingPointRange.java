package ie;

/**
 * Marker that extends ClosedRange without adding members; d implements it.
 */
public interface ClosedFloatingPointRange extends ClosedRange {

}
