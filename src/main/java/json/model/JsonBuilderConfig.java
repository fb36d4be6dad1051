/*
 * Mutable settings for building a JSON format: flags, a serializers module, a naming strategy and
 * a class discriminator. Unset fields keep Java defaults, false or null.
 */
package json.model;

import modules.SerializersModule;

public final class JsonBuilderConfig {
    public boolean allowSpecialFloats;
    public boolean coerceInput;
    public boolean explicitNulls;
    public boolean ignoreUnknownKeys;
    public boolean isLenient;
    public SerializersModule serializersModule;
    public JsonNamingStrategy namingStrategy;
    public String classDiscriminator;
    public String encodeDefaults;
    public boolean useArrayPolymorphism;
}
