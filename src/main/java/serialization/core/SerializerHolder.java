/*
 * Wraps one KSerializer in a final field that cannot be reassigned.
 */
package serialization.core;

import serializers.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer;

    public SerializerHolder(KSerializer serializer) {
        this.serializer = serializer;
    }
}
