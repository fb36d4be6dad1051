/*
 * Maps a named color entry to and from JSON. fromJson reads a plain name and a color expression,
 * converting strings with STRING_TO_COLOR_INT. toJson writes the name, a fixed type of color, and
 * the value converted back with COLOR_INT_TO_STRING. The result is held in ProfileMenuProvider,
 * whose constructor takes the value before the name.
 */
package app.div.parsing;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class ColorTemplateSerializer implements Serializer, Deserializer {

    public static ProfileMenuProvider fromJson(ParsingContext context, JSONObject jSONObject) {
        // The type key is not read here, even though toJson always writes it.
        String name = JsonPropertyParser.read(context, jSONObject, "name");
        Expression value = JsonExpressionParser.readExpression(context, jSONObject, "value",
                TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT);
        return new ProfileMenuProvider(value, name);
    }

    public static JSONObject toJson(ParsingContext context, ProfileMenuProvider value) {
        JSONObject result = new JSONObject();
        JsonPropertyParser.write(context, result, "name", value.name);
        JsonPropertyParser.write(context, result, "type", "color");
        JsonExpressionParser.writeExpression(context, result, "value", value.value, ParsingConvertersKt.COLOR_INT_TO_STRING);
        return result;
    }

    @Override
    public final Object deserialize_2(ParsingContext context, Object data) {
        return fromJson(context, (JSONObject) data);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        // The value is cast, so anything other than ProfileMenuProvider throws ClassCastException.
        return toJson(context, (ProfileMenuProvider) value);
    }
}
