/*
 * Converts an array-removal template to and from JSON. The template holds an index expression and
 * a variable-name string expression. readArrayRemove builds the template and gives each read the
 * matching field of an earlier template, or null. writeArrayRemove writes both fields plus a fixed
 * type of array_remove_value. The interface methods cast their arguments and delegate to these two
 * static methods or to shared template helpers.
 */
package app.div.parsing;

import app.template.parsing.TemplateDeserializationHelpers;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArrayRemoveValueParser implements Serializer, TemplateDeserializer {

    public static ArrayRemoveValueTemplate readArrayRemove(ParsingContext context, ArrayRemoveValueTemplate template, JSONObject jSONObject) {
        // The caller's flag is kept for the reads, while the reads themselves receive the
        // restricted context from restrictPropertyOverride.
        boolean checkTemplate = context.getAllowPropertyOverride();
        ParsingContext parsingContext = ParsingContextKt.restrictPropertyOverride(context);
        // index is checked with TYPE_HELPER_INT and converted with NUMBER_TO_INT. variable_name
        // uses the string helper with no converter.
        return new ArrayRemoveValueTemplate(JsonFieldParser.readFieldWithExpression(parsingContext, jSONObject,
                "index", TypeHelpersKt.TYPE_HELPER_INT, checkTemplate,
                template != null ? template.index : null, ParsingConvertersKt.NUMBER_TO_INT),
                JsonFieldParser.readFieldWithExpression(parsingContext, jSONObject,
                        "variable_name", TypeHelpersKt.TYPE_HELPER_STRING, checkTemplate,
                        template != null ? template.variableName : null));
    }

    public static JSONObject writeArrayRemove(ParsingContext context, ArrayRemoveValueTemplate value) {
        JSONObject result = new JSONObject();
        JsonFieldParser.writeExpressionField(context, result, "index", value.index);
        // The type key is written only on output; readArrayRemove never reads it.
        JsonPropertyParser.write(context, result, "type", "array_remove_value");
        JsonFieldParser.writeExpressionField(context, result, "variable_name", value.variableName);
        return result;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, Object data) throws JSONException {
        return TemplateDeserializationHelpers.deserializeTemplate(this, context, data);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return writeArrayRemove(context, (ArrayRemoveValueTemplate) value);
    }

    @Override
    public final Object deserialize_2(ParsingContext context, Object data) throws JSONException {
        return TemplateDeserializationHelpers.deserializeValue(this, context, data);
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) {
        // Both casts throw ClassCastException for another template class or a non-JSONObject. A
        // null template passes the cast and means no fallback fields.
        return readArrayRemove(context, (ArrayRemoveValueTemplate) template, (JSONObject) data);
    }
}
