/*
 * Describes a type by its classifier, its list of type arguments and whether it is marked
 * nullable.
 */
package app.reflect.model;

import java.util.List;

public interface KType extends KAnnotated {
    KClass getClassifier();

    List getArguments();

    boolean isMarkedNullable();
}
