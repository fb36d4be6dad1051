/*
 * Stores one ParentContent as a ParentTemplateBase subclass.
 */
package app.div.parsing;

public final class ParentTemplate extends ParentTemplateBase {
    public final ParentContent parent;

    public ParentTemplate(ParentContent parent) {
        this.parent = parent;
    }
}
