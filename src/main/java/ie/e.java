package ie;

/**
 * Marker that extends ClosedRange without adding members; d implements it.
 */
public interface e extends ClosedRange {

}
