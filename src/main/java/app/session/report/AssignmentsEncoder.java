/*
 * Shared singleton whose method a casts the object to AssignmentsModel by way of AssignmentsBase,
 * then passes its assignments field to the context's g under a key built once from "assignments".
 */
package app.session.report;

import java.io.IOException;

public final class AssignmentsEncoder implements y5.d {

    public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();

    public static final y5.c assignmentsKey
            = y5.c.a("assignments");

    @Override
    public final void a(Object object, Object context)
            throws IOException {

        AssignmentsBase assignments = (AssignmentsBase) object;
        y5.e writer = (y5.e) context;

        writer.g(
                assignmentsKey,
                ((AssignmentsModel) assignments).assignments);
    }
}
