/*
 * Marker interface extending ForceRebindCallback without adding any members.
 */
package rebind.listeners;

public interface ForceRebindObserver extends ForceRebindCallback {
}
