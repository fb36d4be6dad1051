/*
 * The single JSON null value, a primitive whose content is always the text null and that has its
 * own serializer.
 */
package json.model;

import serialization.KSerializer;
import serialization.Serializable;

@Serializable(with = JsonNullSerializer.class)
public final class JsonNull extends JsonPrimitive {

    public static final JsonNull INSTANCE = new JsonNull();

    public final KSerializer serializer() {
        return JsonNullSerializer.INSTANCE;
    }

    @Override
    public final String content() {
        return "null";
    }
}
