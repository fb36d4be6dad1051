/*
 * Holds a class with its resolver in two final fields set by the constructor.
 */
package factory.registry;

import loading.Resolver;

public final class TypeFactory {
    public final Class clazz;
    public final Resolver resolver;

    public TypeFactory(Class cls, Resolver resolver) {
        this.clazz = cls;
        this.resolver = resolver;
    }
}
