package ie;

/**
 * Marker that extends f without adding members; d implements it.
 */
public interface e extends f {

}
