/*
 * Marker interface extending SimpleRebindCallback without adding any members of its own.
 */
package rebind.listeners;

public interface SimpleRebindListener extends SimpleRebindCallback {
}
