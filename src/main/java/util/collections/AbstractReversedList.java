/*
 * Declares an abstract subtype of SwitchChangeListener that adds no members.
 */
package util.collections;

public abstract class AbstractReversedList extends SwitchChangeListener {
}
