/*
 * Stores one SourceContent, in the field inner, as a SourceTemplateBase subclass.
 */
package app.div.parsing;

public final class SourceTemplate extends SourceTemplateBase {
    public final SourceContent inner;

    public SourceTemplate(SourceContent inner) {
        this.inner = inner;
    }
}
