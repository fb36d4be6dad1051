/*
 * Returns the KSerializer to use for a given class.
 */
package serialization.core;

import app.reflect.model.KClass;

import serializers.KSerializer;

public interface SerializerLookup {
    KSerializer serializerFor(KClass kClass);
}
