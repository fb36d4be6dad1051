/*
 * Serves as both a Transformer and a ModelLoaderFactory over the same Resources; kind matters only
 * to build. Every loader it builds is a ResourceDecoder over those resources, fed either by a Uri
 * loader from the registry or by ByteBufferDecoder.INSTANCE.
 */
package decoder;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

import options.Options;

import resource.Resource;

import loader.ByteBufferDecoder;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.Registry;
import loader.ResourceDecoder;

import drawable.DrawableResource;

/**
 * Wraps resources into drawable resources and builds loaders over {@link Resources},
 * picking the source type by {@code kind}.
 */
public final class ResourceLoaderFactory implements Transformer, ModelLoaderFactory {

    public final int kind;
    public final Resources resources;

    public ResourceLoaderFactory(Resources resources, int loaderFactoryType) {
        this.kind = loaderFactoryType;
        this.resources = resources;
    }

    @Override
    public Resource transform( Resource toTransform, Options options) {
        // A null input returns null instead of a DrawableResource wrapping nothing.
        if (toTransform == null) {
            return null;
        }
        return new DrawableResource(resources, toTransform);
    }

    @Override
    public ModelLoader build( Registry multiFactory) {
        switch (kind) {
            case 1:
                return new ResourceDecoder(
                        resources,
                        multiFactory.getLoader(Uri.class, AssetFileDescriptor.class));
            case 2:
                return new ResourceDecoder(
                        resources, multiFactory.getLoader(Uri.class, InputStream.class));
            default:
                // Any kind other than 1 or 2, including 0, uses ByteBufferDecoder.INSTANCE with no
                // registry lookup.
                return new ResourceDecoder(resources, ByteBufferDecoder.INSTANCE);
        }
    }
}
