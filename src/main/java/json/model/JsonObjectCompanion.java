/*
 * Returns the shared JSON object serializer instance from one accessor.
 */
package json.model;

import serialization.KSerializer;

public final class JsonObjectCompanion {

    public final KSerializer serializer() {
        return JsonObjectSerializer.INSTANCE;
    }
}
