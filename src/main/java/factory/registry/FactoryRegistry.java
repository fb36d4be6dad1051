/*
 * Maps each model, data and resource class triple to a type path through put, which holds a lock
 * on the map while writing. A null path is stored as the shared default, whose single step goes
 * from Object to Object.
 */
package factory.registry;

import androidx.collection.ArrayMap;

import decoder.ByteBufferTransform;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import keys.TypeTripleKey;

import paths.TypePath;
import paths.TypeStep;

/**
 * Manages registration of type factories.
 */
public final class FactoryRegistry {
    public static final TypePath defaultFactory = new TypePath(Object.class, Object.class, Object.class,
            Collections.singletonList(new TypeStep(Object.class, Object.class, Object.class, Collections.EMPTY_LIST,
                    new ByteBufferTransform(0), null)), null);
    public final ArrayMap cache = new ArrayMap<>();
    public final AtomicReference pendingKey = new AtomicReference<>();

    @SuppressWarnings("unchecked")
    public final void put(Class modelClass, Class dataClass, Class resourceClass,
                    TypePath entry) {
        // ArrayMap is not thread-safe, so every other access to cache needs this same lock.
        synchronized (cache) {
            cache.put(new TypeTripleKey(modelClass, dataClass,
                            resourceClass), entry == null ? defaultFactory
                    : entry);
        }
    }
}
