/*
 * Container subclass that adds nothing, passing the decoder and module straight to its parent.
 */
package json.model;

import modules.SerializersModule;

public final class ListEntryBuilder extends JsonContainer {

    public ListEntryBuilder(JsonDecoder jsonDecoder, SerializersModule module) {
        super(jsonDecoder, module);
    }
}
