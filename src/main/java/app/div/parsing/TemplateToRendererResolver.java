/*
 * Picks the variant from the template's class: a FirstVariantTemplate yields a FirstVariant and a
 * SecondVariantTemplate yields a SecondVariant. Each wraps a freshly built value that takes
 * nothing from the template, the context or the data.
 */
package app.div.parsing;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import errors.UnmatchedBranchException;

/**
 * Resolves a template into one of its two variants, chosen by the template's type.
 */
public final class TemplateToRendererResolver implements TemplateResolver {
    public final ParserComponent component;

    public TemplateToRendererResolver(ParserComponent component) {
        this.component = component;
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
        // The cast throws ClassCastException for any template that is not a VariantTemplate.
        return createRenderer((VariantTemplate) template);
    }

    public final Variant createRenderer(VariantTemplate template) {
        if (template instanceof FirstVariantTemplate) {
            // Initialises the lazy resolver before the value is built.
            this.component.firstVariantResolver.getValue();
            FirstVariantValue value = new FirstVariantValue();
            return new FirstVariant(value);
        }
        // Any other VariantTemplate subclass, or null, ends in UnmatchedBranchException.
        if (!(template instanceof SecondVariantTemplate)) throw new UnmatchedBranchException();
        // The second resolver's lazy value is read in the same way, and its result is likewise
        // discarded.
        this.component.secondVariantResolver.getValue();
        SecondVariantValue value = new SecondVariantValue();
        return new SecondVariant(value);
    }
}
