/*
 * Abstract base for JSON leaf values; each subclass supplies its text through content, which
 * toString returns unchanged.
 */
package json.model;

import serialization.Serializable;

@Serializable(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitive extends JsonElement {

    public static final JsonPrimitiveCompanion Companion = new JsonPrimitiveCompanion();

    public abstract String content();

    @Override
    public String toString() {
        return content();
    }
}
