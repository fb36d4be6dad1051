/*
 * Writer interface that records typed field values under a FieldDescriptor. Each method returns a
 * writer, so calls can be chained; each can throw IOException.
 */
package encoding;

import java.io.IOException;

/**
 * Writes values of fields described by a {@link FieldDescriptor}.
 */
public interface FieldValueWriter {

    FieldValueWriter writeInt(FieldDescriptor field, int value) throws IOException;

    FieldValueWriter writeLong(FieldDescriptor field, long value) throws IOException;

    FieldValueWriter writeBoolean(FieldDescriptor field, boolean value) throws IOException;

    FieldValueWriter writeDouble(FieldDescriptor field, double value) throws IOException;

    FieldValueWriter writeObject(FieldDescriptor field, Object value) throws IOException;
}
