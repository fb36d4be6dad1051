/*
 * Reads and writes a template made of an optional action, an optional list of actions and a text
 * expression. Both action fields go through the action parser held by the shared parser component.
 * The three-argument deserialize builds a new template from JSON and gives each read the matching
 * field of an earlier template, or null when there is none. The other entry points hand the object
 * to shared template helpers or cast it and call writeAction.
 */
package app.div.parsing;

import app.template.parsing.TemplateDeserializationHelpers;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionTemplateParser implements Serializer, TemplateDeserializer {

    public final ParserComponent component;

    public ActionTemplateParser(ParserComponent component) {
        this.component = component;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate entityTemplate, Object data)
            throws JSONException {
        TextActionTemplate template = (TextActionTemplate) entityTemplate;
        JSONObject jSONObject = (JSONObject) data;
        // The override flag comes from the caller's context, while every field read receives the
        // restricted context derived from it.
        boolean checkTemplate = context.getAllowPropertyOverride();
        ParsingContext parsingContext = ParsingContextKt.restrictPropertyOverride(context);
        // With no earlier template, each read gets null as its fallback. The template argument is
        // cast, so any class other than TextActionTemplate throws ClassCastException.
        return new TextActionTemplate(JsonFieldParser.readOptionalField(parsingContext, jSONObject, "action",
                checkTemplate, template != null ? template.action : null, component.actionParser),
                JsonFieldParser.readOptionalListField(parsingContext, jSONObject, "actions",
                        checkTemplate, template != null ? template.actions : null, component.actionParser),
                JsonFieldParser.readFieldWithExpression(parsingContext, jSONObject, "text",
                        TypeHelpersKt.TYPE_HELPER_STRING, checkTemplate, template != null ? template.text : null));
    }

    /**
     * Writes action and actions with the same parser used for reading, and text as an expression
     * field, so the keys match those that deserialize reads.
     */
    public final JSONObject writeAction(ParsingContext context, TextActionTemplate value) {
        JSONObject result = new JSONObject();
        JsonFieldParser.writeField(context, result, "action", value.action, component.actionParser);
        JsonFieldParser.writeListField(context, result, "actions", value.actions, component.actionParser);
        JsonFieldParser.writeExpressionField(context, result, "text", value.text);
        return result;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, Object data) throws JSONException {
        return TemplateDeserializationHelpers.deserializeTemplate(this, context, data);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return writeAction(context, (TextActionTemplate) value);
    }

    @Override
    public final Object deserialize_2(ParsingContext context, Object data) throws JSONException {
        return TemplateDeserializationHelpers.deserializeValue(this, context, data);
    }
}
