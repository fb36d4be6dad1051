/*
 * Returns the shared JSON primitive serializer instance from one accessor.
 */
package json.model;

import serialization.KSerializer;

public final class JsonPrimitiveCompanion {
    public final KSerializer serializer() {
        return JsonPrimitiveSerializer.INSTANCE;
    }
}
