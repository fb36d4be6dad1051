package app.div.parsing;

/**
 * Wraps one ValueContent, which is set once at construction.
 */
public final class ValueTemplate extends ValueTemplateBase {
    public final ValueContent value;

    public ValueTemplate(ValueContent value) {
        this.value = value;
    }
}
