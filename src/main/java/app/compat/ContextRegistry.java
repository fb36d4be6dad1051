/*
 * Holds a Context alongside a HashMap cache that starts empty for each instance.
 */
package app.compat;

import android.content.Context;

import java.util.HashMap;

import ui.callback.Message;

public final class ContextRegistry {
    public final Context context;
    public final HashMap cache = new HashMap();

    public ContextRegistry( Context ctx,  Message message) {
        this.context = ctx;
    }
}
