/*
 * Builds an object for the given class from a list argument.
 */
package serialization.core;

import app.reflect.model.KClass;

import java.util.ArrayList;

public interface SerializerFactory {
    Object create(KClass kClass, ArrayList arrayList);
}
