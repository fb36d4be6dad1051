/*
 * Marker interface that adds nothing to ForceRebindCallback except a distinct type.
 */
package rebind.listeners;

public interface ForceRebindListener extends ForceRebindCallback {
}
