/*
 * Body converter that discards a response body by closing it and always yields null. The Object
 * overload casts its argument and delegates.
 */
package app.convert;

import http.HttpResponseBody;

import java.io.IOException;

public final class VoidBodyConverter implements BodyConverter {
    @Override
    public Object convert(Object value) throws IOException {
        return convert((HttpResponseBody) value);
    }

    public Void convert(HttpResponseBody value) throws IOException {
        if (value != null) {
            // Only closes the body
            try (value) {}
        }

        return null;
    }
}
