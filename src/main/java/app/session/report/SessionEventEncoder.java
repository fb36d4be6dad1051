/*
 * Shared singleton whose method a casts the object to SessionEventModel and passes six of its
 * fields to the context in a fixed order, each under a key built once from its name.
 */
package app.session.report;

import java.io.IOException;

public final class SessionEventEncoder implements y5.d {

    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    /**
     * The keys are static and built when the class loads, so every call reuses the same six
     * instances.
     */
    public static final y5.c timestampKey
            = y5.c.a("timestamp");

    public static final y5.c typeKey
            = y5.c.a("type");

    public static final y5.c appKey
            = y5.c.a("app");

    public static final y5.c deviceKey
            = y5.c.a("device");

    public static final y5.c logKey
            = y5.c.a("log");

    public static final y5.c rolloutsKey
            = y5.c.a("rollouts");

    @Override
    public final void a(Object object, Object context)
            throws IOException {

        SessionEventModel event = (SessionEventModel) object;
        y5.e writer = (y5.e) context;

        // Only timestamp goes through c; type, app, device, log and rollouts follow through g in
        // that order.
        writer.c(
                timestampKey,
                event.timestamp);

        writer.g(
                typeKey,
                event.type);

        writer.g(
                appKey,
                event.app);

        writer.g(
                deviceKey,
                event.device);

        writer.g(
                logKey,
                event.log);

        writer.g(
                rolloutsKey,
                event.rollouts);
    }
}
