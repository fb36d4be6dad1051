/*
 * Writes a String or a Boolean as a bare JSON value through a PrimitiveWriter, chosen by kind.
 */
package app.json;

import java.io.IOException;

import encoding.PrimitiveEncoder;
import encoding.PrimitiveWriter;

public final class ValueEncoder implements PrimitiveEncoder {
    
    public final int kind;

    public ValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object writer) throws IOException {
        // Kind 0 writes a String; any other kind casts to Boolean, so a value of the wrong type
        // throws ClassCastException.
        switch (this.kind) {
                   case 0:
                         ((PrimitiveWriter) writer).writeString((String) value);
                        return;
                   default:
                         ((PrimitiveWriter) writer).writeBoolean((Boolean) value);
                        return;
        }
    }
}
