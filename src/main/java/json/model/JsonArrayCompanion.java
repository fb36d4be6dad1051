/*
 * Returns the shared JSON array serializer instance from one accessor.
 */
package json.model;

import serialization.KSerializer;

public final class JsonArrayCompanion {

    public final KSerializer serializer() {
        return JsonArraySerializer.INSTANCE;
    }
}
