/*
 * Container subclass that adds nothing, passing the decoder and module straight to its parent.
 */
package json.model;

import modules.SerializersModule;

public final class MapEntryBuilder extends JsonContainer {

    public MapEntryBuilder(JsonDecoder jsonDecoder, SerializersModule module) {
        super(jsonDecoder, module);
    }
}
