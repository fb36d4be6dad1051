/*
 * Empty abstract base type with no members of its own.
 */
package serialization.core;

public abstract class SerialBase {
}
