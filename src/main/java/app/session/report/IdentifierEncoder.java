/*
 * Shared singleton whose method a casts the object to IdentifierModel by way of IdentifierBase,
 * then passes its identifier field to the context's g under a key built once from "identifier".
 */
package app.session.report;

import java.io.IOException;

public final class IdentifierEncoder implements y5.d {

    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();

    public static final y5.c identifierKey
            = y5.c.a("identifier");

    @Override
    public final void a(Object object, Object context)
            throws IOException {

        IdentifierBase identifier = (IdentifierBase) object;
        y5.e writer = (y5.e) context;

        writer.g(
                identifierKey,
                ((IdentifierModel) identifier).identifier);
    }
}
