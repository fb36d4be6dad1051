package decoder;

import options.Options;

import resource.Resource;

/**
 * Transforms one resource into another.
 */
public interface Transformer {
    /**
     * Implementations may return the input itself or null.
     */
    Resource transform(Resource toTransform, Options options);
}
