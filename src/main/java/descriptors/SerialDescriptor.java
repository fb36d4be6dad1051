/*
 * Describes a serializable shape: its serial name, nullability, inline flag and kind. It also
 * gives per-element names, index lookup by name, annotations, optionality and nested descriptors,
 * each addressed by element index.
 */
package descriptors;

import java.util.List;

import app.session.report.ResultUtils;

public interface SerialDescriptor {

    boolean isNullable();

    String getSerialName();

    int getElementsCount();

    String getElementName(int index);

    int getElementIndex(String name);

    List getElementAnnotations(int index);

    SerialDescriptor getElementDescriptor(int index);

    boolean isElementOptional(int index);

    List getAnnotations();

    boolean isInline();

    ResultUtils getKind();
}
