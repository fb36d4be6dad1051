/*
 * Holds a corner-radius field and a stroke field and writes them to JSON using the library's
 * built-in parser component and parsing context.
 */
package app.div.parsing;

import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class CornerStrokeTemplate implements JSONSerializable, JsonTemplate {

    public final Field cornerRadius;
    public final Field stroke;

    public CornerStrokeTemplate(Field cornerRadius, Field stroke) {
        this.cornerRadius = cornerRadius;
        this.stroke = stroke;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The serializer is fetched from a lazy value on each call and is used only for its
        // component's stroke parser.
        CornerStrokeSerializer serializer =
                (CornerStrokeSerializer) BuiltInParserKt.getBuiltInParserComponent().cornerStrokeSerializer.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        JSONObject result = new JSONObject();
        // corner_radius is written as an expression field, while stroke is written as a nested
        // object through strokeParser.
        JsonFieldParser.writeExpressionField(context, result, "corner_radius", cornerRadius);
        JsonFieldParser.writeField(context, result, "stroke", stroke, serializer.component.strokeParser);
        return result;
    }
}
