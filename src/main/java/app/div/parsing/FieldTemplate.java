/*
 * Wraps one Field. It serialises itself by handing this instance to the serializer registered as
 * fieldTemplateSerializer in the built-in parser component, together with the built-in parsing
 * context.
 */
package app.div.parsing;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class FieldTemplate implements JSONSerializable, JsonTemplate {

    public final Field field;

    public FieldTemplate(Field field) {
        this.field = field;
    }

    @Override
    public final JSONObject writeToJSON() {
        return ((FieldTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().fieldTemplateSerializer.getValue())
                .writeTemplate(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
