/*
 * Acts as an object encoder whose kind chooses between failing with the value's type name and
 * writing a Map.Entry as two fields.
 */
package app.json;

import encoding.EncodingException;
import encoding.FieldValueWriter;
import encoding.ObjectEncoder;
import fields.MapEntryFields;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object writer) throws IOException {
        // Kind 0 and every kind other than 1 throw EncodingException with the canonical class
        // name, so JsonConfigBuilder's kind 0 default fails on any type that has no encoder.
        switch (this.kind) {
                   case 0:
                        throw new EncodingException(
                                "Couldn't find encoder for type "
                                        + value.getClass().getCanonicalName());
                   case 1:
                         // Kind 1 casts both arguments and writes the key, then the value, through
                         // writeObject. Each is therefore encoded by full type dispatch, and nulls
                         // follow the writer's null policy.
                         Map.Entry entry = (Map.Entry) value;
                         FieldValueWriter fieldValueWriter = 
                        (FieldValueWriter) writer;
                         fieldValueWriter.writeObject(MapEntryFields.KEY, entry.getKey());
                         fieldValueWriter.writeObject(MapEntryFields.VALUE, entry.getValue());
                        return;
                   default:
                         throw new EncodingException(
                                "Couldn't find encoder for type "
                                        + value.getClass().getCanonicalName());
        }
    }
}
