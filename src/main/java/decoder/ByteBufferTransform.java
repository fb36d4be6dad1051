/*
 * Transformer that, in any mode other than 0, turns a resource holding GIF state into a
 * ByteArrayResource with the frame loader's bytes; IDENTITY is the shared mode 0 instance. The
 * input must hold a ResourceContainer whose content.gifState is a GifState, or the casts throw.
 */
package decoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import bytes.ByteArrayResource;

import gif.GifState;
import gif.ResourceContainer;

import buffer.ArrayRange;
import buffer.BufferPool;

import options.Options;

import resource.Resource;

/**
 * Passes resources through unchanged (mode 0) or copies their frame data into a byte array resource.
 */
public final class ByteBufferTransform implements Transformer {
    public static final ByteBufferTransform IDENTITY = new ByteBufferTransform (0);
    public final int mode;
    public ByteBufferTransform (int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(
            final Resource toTransform,  final Options options) {
        switch (this.mode) {
            case 0:
                return toTransform;
            default:
        final GifState gifState =
                (GifState) ((ResourceContainer) toTransform.get()).content.gifState;
        // A read-only view shares the bytes but has its own position and limit, so reading through
        // it leaves the position of frameLoader.data untouched.
        final ByteBuffer byteBuffer = gifState.frameLoader.data.asReadOnlyBuffer();
        AtomicReference bufferRef = BufferPool.bufferRef;
        final ArrayRange byteArrayRange;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            byteArrayRange = new ArrayRange(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
        } else {
            byteArrayRange = null;
        }

        // The underlying array is used directly only when it covers the whole buffer;
        // otherwise a defensive copy is made.
        byte[] bytes;
        if (byteArrayRange != null
                && byteArrayRange.offset == 0
                && byteArrayRange.limit == ((byte[]) byteArrayRange.array).length) {
            bytes = byteBuffer.array();
        } else {
            ByteBuffer asReadOnlyBuffer = byteBuffer.asReadOnlyBuffer();
            // The copy is sized to the limit and read from position 0, so it covers every byte up
            // to the limit whatever position the source had; a limit of 0 gives an empty array.
            bytes = new byte[asReadOnlyBuffer.limit()];
            ((Buffer) asReadOnlyBuffer).position(0);
            asReadOnlyBuffer.get(bytes);
        }

        return new ByteArrayResource(bytes);
        }
    }
}
