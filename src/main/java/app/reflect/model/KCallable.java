/*
 * Declares a reflective callable model: it can be invoked with a positional array or a map, and it
 * exposes its name, parameters, return type, visibility and modifier flags.
 */
package app.reflect.model;

import java.util.List;
import java.util.Map;

public interface KCallable extends KAnnotated {
    Object call(Object... objArr);

    Object callBy(Map map);

    String getName();

    List getParameters();

    KType getReturnType();

    List getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
