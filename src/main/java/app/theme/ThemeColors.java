package app.theme;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Colour lookups through the current theme.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /**
     * The colour a theme attribute resolves to: the colour resource it names (the default colour
     * of a colour state list), or the literal colour when it holds one.
     */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
