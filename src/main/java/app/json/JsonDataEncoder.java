/*
 * Writes Java values as JSON through the platform JsonWriter, choosing a form for each value by
 * its runtime type. Encoders call back into this writer: a field is written as a name followed by
 * encodeValue. encodeValue recurses through arrays, collections and maps and hands other objects
 * to an encoder looked up by exact class, wrapped in braces for object encoders and bare for value
 * encoders. The encoder maps and the null policy are fixed at construction and shared by every
 * nested call, all of which write into one underlying stream.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.FieldValueWriter;
import encoding.ObjectEncoder;
import encoding.PrimitiveEncoder;
import encoding.PrimitiveWriter;

public final class JsonDataEncoder implements FieldValueWriter, PrimitiveWriter {
    public final JsonWriter writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder objectEncoder;
    public final boolean ignoreNullValues;
    public final boolean open = true;

    /**
     * The JsonWriter wraps the given Writer, and this class never flushes or closes it.
     */
    public JsonDataEncoder(Writer outputStream, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder objectEncoder, boolean isIgnoreNullValues) {
        this.writer = new JsonWriter(outputStream);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.objectEncoder = objectEncoder;
        this.ignoreNullValues = isIgnoreNullValues;
    }

    @Override
    public final PrimitiveWriter writeString( String value) throws IOException {
        checkNotClosed();
        this.writer.value(value);
        return this;
    }

    @Override
    public final FieldValueWriter writeInt( FieldDescriptor field, int value) throws IOException {
        String name = field.name;
        checkNotClosed();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkNotClosed();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final FieldValueWriter writeLong( FieldDescriptor field, long value) throws IOException {
        String name = field.name;
        checkNotClosed();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkNotClosed();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final FieldValueWriter writeBoolean( FieldDescriptor field, boolean value) throws IOException {
        String name = field.name;
        checkNotClosed();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkNotClosed();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final PrimitiveWriter writeBoolean(boolean value) throws IOException {
        checkNotClosed();
        this.writer.value(value);
        return this;
    }

    @Override
    public final FieldValueWriter writeDouble( FieldDescriptor field, double value) throws IOException {
        String name = field.name;
        checkNotClosed();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkNotClosed();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final FieldValueWriter writeObject( FieldDescriptor field,  Object value) throws IOException {
        // Delegates to encodeField, so nulls follow ignoreNullValues and non-null values go
        // through the full type dispatch.
        encodeField(value, field.name);
        return this;
    }

    /**
     * Branch order matters. A Number is written before any registered encoder is consulted, so an
     * encoder registered for Integer is never used, and arrays, collections and maps are all
     * checked before the class lookups.
     */
    public final JsonDataEncoder encodeValue(Object value) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (value instanceof Number) {
            jsonWriter.value((Number) value);
            return this;
        }
        if (value.getClass().isArray()) {
            if (value instanceof byte[]) {
                byte[] byteArrayValue = (byte[]) value;
                checkNotClosed();
                // A byte[] becomes one Base64 string; flag 2 is the platform's NO_WRAP, so no line
                // breaks are inserted. For example, bytes 1, 2, 3 become "AQID".
                jsonWriter.value(Base64.encodeToString(byteArrayValue, 2));
                return this;
            }
            jsonWriter.beginArray();
            if (value instanceof int[]) {
                for (int valueItem : (int[]) value) {
                    jsonWriter.value(valueItem);
                }
            } else if (value instanceof long[]) {
                for (long valueItem2 : (long[]) value) {
                    checkNotClosed();
                    jsonWriter.value(valueItem2);
                }
            } else if (value instanceof double[]) {
                for (double valueItem3 : (double[]) value) {
                    jsonWriter.value(valueItem3);
                }
            } else if (value instanceof boolean[]) {
                for (boolean valueItem4 : (boolean[]) value) {
                    jsonWriter.value(valueItem4);
                }
            } else if (value instanceof Number[]) {
                for (Number numberItem : (Number[]) value) {
                    encodeValue(numberItem);
                }
            } else {
                for (Object objItem : (Object[]) value) {
                    encodeValue(objItem);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        if (value instanceof Collection) {
            jsonWriter.beginArray();
            Iterator<Object> iter = ((Collection) value).iterator();
            while (iter.hasNext()) {
                encodeValue(iter.next());
            }
            jsonWriter.endArray();
            return this;
        }
        if (value instanceof Map) {
            jsonWriter.beginObject();
            Iterator<Map.Entry<Object, Object>> iter2 = ((Map<Object, Object>) value).entrySet().iterator();
            while (iter2.hasNext()) {
                 Map.Entry next = iter2.next();
                Object key = next.getKey();
                try {
                    // Keys are cast to String; any other key type raises EncodingException naming
                    // the key and its class, for example an Integer key 5.
                    encodeField(next.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // Lookups use the exact runtime class, so a subclass of a registered type is not matched
        // and falls through to the later branches.
        ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(value.getClass());
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.encode(value, this);
            jsonWriter.endObject();
            return this;
        }
        PrimitiveEncoder primitiveEncoder = (PrimitiveEncoder) this.valueEncoders.get(value.getClass());
        if (primitiveEncoder != null) {
            primitiveEncoder.encode(value, this);
            return this;
        }
        if (value instanceof Enum) {
            // Enums implementing NumberedEnum are written as their number, and all other enums as
            // their constant name.
            if (value instanceof NumberedEnum) {
                 NumberedEnum numberedEnum = (NumberedEnum) value;
                int number = numberedEnum.getNumber();
                checkNotClosed();
                jsonWriter.value(number);
                return this;
            }
            String name = ((Enum) value).name();
            checkNotClosed();
            jsonWriter.value(name);
            return this;
        }
        // Anything left goes to the fallback encoder inside braces; with the default from
        // JsonConfigBuilder, that encoder throws and names the type.
        jsonWriter.beginObject();
        this.objectEncoder.encode(value, this);
        jsonWriter.endObject();
        return this;
    }



    public final JsonDataEncoder encodeField(Object value, String fieldName) throws IOException {
        JsonWriter jsonWriter = this.writer;
        // With ignoreNullValues set, a null field is dropped entirely, name included. Without it,
        // the name is written followed by null, as in {"a":null}.
        if (this.ignoreNullValues) {
            if (value == null) {
                return this;
            }
            checkNotClosed();
            jsonWriter.name(fieldName);
            encodeValue(value);
            return this;
        }
        checkNotClosed();
        jsonWriter.name(fieldName);
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        }
        encodeValue(value);
        return this;
    }



    /**
     * Throws IllegalStateException when open is false.
     */
    public final void checkNotClosed() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

}
