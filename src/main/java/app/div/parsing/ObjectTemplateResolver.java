/*
 * Resolves any template into a new ObjectValue built with no arguments, ignoring the context, the
 * template and the data.
 */
package app.div.parsing;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

public final class ObjectTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) {
        return new ObjectValue();
    }
}
