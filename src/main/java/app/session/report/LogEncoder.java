/*
 * Shared singleton whose method a casts the object to LogModel by way of LogBase, then passes its
 * content field to the context's g under a key built once from "content".
 */
package app.session.report;

import java.io.IOException;

public final class LogEncoder implements y5.d {

    public static final LogEncoder INSTANCE = new LogEncoder();

    public static final y5.c contentKey
            = y5.c.a("content");

    @Override
    public final void a(Object object, Object context)
            throws IOException {

        LogBase log = (LogBase) object;
        y5.e writer = (y5.e) context;

        writer.g(
                contentKey,
                ((LogModel) log).content);
    }
}
