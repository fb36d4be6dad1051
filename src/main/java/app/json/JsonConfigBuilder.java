/*
 * Collects the encoders a JSON encoder needs: per-class object encoders, per-class value encoders
 * for String, Boolean and Date, a fallback that throws for unknown types, and a flag for dropping
 * null fields.
 */
package app.json;

import java.util.Date;
import java.util.HashMap;

import config.Configurator;
import encoding.ObjectEncoder;

public final class JsonConfigBuilder implements Configurator {
    public static final MapEntryEncoder MAP_ENTRY_ENCODER = new MapEntryEncoder(0);
    public static final ValueEncoder STRING_ENCODER = new ValueEncoder(0);
    public static final ValueEncoder BOOLEAN_ENCODER = new ValueEncoder(1);
    public static final DateEncoder DATE_ENCODER = new DateEncoder();
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final MapEntryEncoder defaultEncoder = MAP_ENTRY_ENCODER;
    public boolean ignoreNullValues = false;

    public JsonConfigBuilder() {
         HashMap objectHashMap = new HashMap();
        this.objectEncoders = objectHashMap;
         HashMap valueHashMap = new HashMap();
        this.valueEncoders = valueHashMap;
        // Each class is put into one map and removed from the other, so a type is never encoded
        // both as an object and as a bare value. registerEncoder keeps the same rule in reverse.
        valueHashMap.put(String.class, STRING_ENCODER);
        objectHashMap.remove(String.class);
        valueHashMap.put(Boolean.class, BOOLEAN_ENCODER);
        objectHashMap.remove(Boolean.class);
        valueHashMap.put(Date.class, DATE_ENCODER);
        objectHashMap.remove(Date.class);
    }

    public final Configurator registerEncoder(Class cls, ObjectEncoder objectEncoder) {
        this.objectEncoders.put(cls, objectEncoder);
        this.valueEncoders.remove(cls);
        return this;
    }
}
