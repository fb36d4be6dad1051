/*
 * Static pass-throughs to k73: the read returns the int from a unchanged and lets its IOException
 * propagate, and the write forwards flags and data as given.
 */
package app.core;

import java.io.IOException;

import yads.hb2;
import yads.j30;
import yads.k73;

public abstract class BufferHelper {
    public static int readFromSource(k73 source, j30 buffer, int length, boolean finished) throws IOException {
        return source.a(buffer, length, finished);
    }

    public static void writeToSink(k73 sink, int flags, hb2 data) {
        sink.a(flags, data);
    }
}
