/*
 * Holds a set of RegistryListener objects, gives out a read-only view of it, and passes an event
 * to each listener in the set's iteration order.
 */
package app.version;

import events.RegistryListener;

import java.util.Collections;

import java.util.HashSet;
import java.util.Set;

public final class LibraryRegistry {
  public static volatile LibraryRegistry instance;
  public final HashSet<RegistryListener> listeners;

  public LibraryRegistry(int variant) {
    switch (variant) {
      case 1:
        listeners = new HashSet<>();
        return;
      default:
        listeners = new HashSet<>();
        return;
    }
  }

  /**
   * The view is live, so later changes to the set show through it.
   */
  public Set<RegistryListener> getListeners() {
    synchronized (listeners) {
      return Collections.unmodifiableSet(listeners);
    }
  }

  public synchronized void notifyListeners(Object event) {
    for (RegistryListener listener : listeners) {
      listener.onEvent(event);
    }
  }
}
