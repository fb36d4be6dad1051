/*
 * Maps Proxy.Type ordinals to small case numbers: DIRECT gives 1, HTTP gives 2, and any other
 * type, such as SOCKS, stays 0.
 */
package app.net;

import java.net.Proxy;

public abstract class ProxyTypeMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] types = new int[Proxy.Type.values().length];
        // Catching NoSuchFieldError keeps the table usable if a constant is absent at runtime.
        try {
            types[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            types[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$java$net$Proxy$Type = types;
    }
}
