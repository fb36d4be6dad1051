/*
 * Abstract root of the JSON tree, serialized by the element serializer named in its annotation.
 */
package json.model;

import serialization.Serializable;

@Serializable(with = JsonElementSerializer.class)
public abstract class JsonElement {

    public static final JsonElementCompanion Companion = new JsonElementCompanion();
}
