/*
 * Static forwarders to a TemplateDeserializer. deserializeTemplate calls the three-argument
 * deserialize with null in the middle slot and returns an EntityTemplate. deserializeValue calls
 * the two-argument form and returns a plain Object. Both let JSONException reach the caller.
 */
package app.template.parsing;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;

public abstract class TemplateDeserializationHelpers {

  public static EntityTemplate deserializeTemplate(TemplateDeserializer deserializer, ParsingContext context, Object data) throws JSONException {
    return deserializer.deserialize(context, null, data);
  }

  public static Object deserializeValue(TemplateDeserializer deserializer, ParsingContext context, Object data) throws JSONException {
    return deserializer.deserialize(context, data);
  }
}
