/*
 * Joins KProperty with Function2 and adds no members of its own.
 */
package app.reflect.model;

import app.functions.Function2;

public interface KProperty2 extends KProperty, Function2 {
}
