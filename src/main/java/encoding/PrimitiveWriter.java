package encoding;

import java.io.IOException;

/**
 * Writes plain string and boolean values.
 */
public interface PrimitiveWriter {

    /**
     * Returns a writer, so calls can be chained.
     */
    PrimitiveWriter writeString(String value) throws IOException;

    PrimitiveWriter writeBoolean(boolean value) throws IOException;
}
