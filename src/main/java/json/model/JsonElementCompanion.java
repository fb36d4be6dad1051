/*
 * Returns the shared JSON element serializer instance from one accessor.
 */
package json.model;

import serialization.KSerializer;

public final class JsonElementCompanion {

    public final KSerializer serializer() {
        return JsonElementSerializer.INSTANCE;
    }
}
