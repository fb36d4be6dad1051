/*
 * Writer interface that also exposes its container and writes whole JSON elements.
 */
package json.model;

import encoding.StructureWriter;
import encoding.ValueWriter;

public interface JsonCompositeDecoder extends ValueWriter, StructureWriter {
    JsonContainer getJsonElement();

    void encodeElement(JsonElement jsonElement);
}
