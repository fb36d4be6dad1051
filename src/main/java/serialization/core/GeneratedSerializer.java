/*
 * Serializer that also exposes its child and type parameter serializers.
 */
package serialization.core;

import serializers.KSerializer;

public interface GeneratedSerializer extends KSerializer {
    KSerializer[] childSerializers();

    KSerializer[] typeParametersSerializers();
}
