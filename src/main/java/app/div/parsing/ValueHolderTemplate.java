package app.div.parsing;

/**
 * Wraps one ValueHolderContent, which is set once at construction.
 */
public final class ValueHolderTemplate extends ValueHolderTemplateBase {
    public final ValueHolderContent value;

    public ValueHolderTemplate(ValueHolderContent value) {
        this.value = value;
    }
}
