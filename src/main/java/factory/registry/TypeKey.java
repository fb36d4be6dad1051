/*
 * Groups a key class, a value class and their loader in final fields set once by the constructor.
 */
package factory.registry;

import loading.Loader;

public final class TypeKey {
    public final Class keyClass;
    public final Class valueClass;
    public final Loader loader;

    public TypeKey(Class cls, Class valueClass, Loader loader) {
        this.keyClass = cls;
        this.valueClass = valueClass;
        this.loader = loader;
    }
}
