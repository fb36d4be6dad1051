/*
 * Shared singleton whose method a casts the object straight to OperatingSystemModel and passes its
 * four fields to the context, each under a key built once from a fixed name.
 */
package app.session.report;

import java.io.IOException;

public final class OperatingSystemEncoder implements y5.d {

    public static final OperatingSystemEncoder INSTANCE = new OperatingSystemEncoder();

    public static final y5.c platformKey
            = y5.c.a("platform");

    public static final y5.c versionKey
            = y5.c.a("version");

    public static final y5.c buildVersionKey
            = y5.c.a("buildVersion");

    public static final y5.c jailbrokenKey
            = y5.c.a("jailbroken");

    @Override
    public final void a(Object object, Object context)
            throws IOException {

        OperatingSystemModel system = (OperatingSystemModel) object;
        y5.e writer = (y5.e) context;

        // Fields go out in a fixed order: platform, version, buildVersion, then jailbroken.
        // platform uses b, the two version fields use g, and jailbroken uses d.
        writer.b(
                platformKey,
                system.platform);

        writer.g(
                versionKey,
                system.version);

        writer.g(
                buildVersionKey,
                system.buildVersion);

        writer.d(
                jailbrokenKey,
                system.jailbroken);
    }
}
