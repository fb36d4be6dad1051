/*
 * Creates a fresh value the first time each thread reads it, chosen by kind. Kind 0 gives a
 * java.util.Random, and any other kind gives a strict US-locale GMT SimpleDateFormat.
 * SimpleDateFormat keeps mutable state, so each thread gets its own instance.
 */
package app.random;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import dates.DateConstants;

public final class ThreadLocalFactory extends ThreadLocal {

    public final int kind;

    public ThreadLocalFactory(int kind) {
        super();
        this.kind = kind;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        DateFormat dateFormat;
        switch (kind) {
            case 0:
                return new Random();
            default:
                dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                dateFormat.setLenient(false);
                dateFormat.setTimeZone(DateConstants.GMT);
                return dateFormat;
        }
    }
}
