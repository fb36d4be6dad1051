/*
 * Stores one HolderSource as a TemplateHolderBase subclass.
 */
package app.div.parsing;

public final class BaseTemplateHolder extends TemplateHolderBase {
    public final HolderSource source;

    public BaseTemplateHolder(HolderSource source) {
        this.source = source;
    }
}
