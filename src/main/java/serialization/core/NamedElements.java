/*
 * Exposes the names of a structure's elements as a set.
 */
package serialization.core;

import java.util.Set;

public interface NamedElements {
    Set getElementNames();
}
