/*
 * Reader interface that also exposes its container and the current JSON element.
 */
package json.model;

import encoding.StructureReader;
import encoding.ValueReader;

public interface JsonCompositeEncoder extends ValueReader, StructureReader {
    JsonContainer getDescriptor();

    JsonElement getElement();
}
