/*
 * Radio button whose button tint can be switched to a four-state list built from theme colors.
 * setUseMaterialThemeColors stores the flag and then either applies the tint list or clears the
 * tint; the list is built once and kept in tintList. onAttachedToWindow applies the tint again
 * when the flag is on but no tint list is present, so a flag set before attach still ends with a
 * tint.
 */
package app.material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import app.colors.ThemeColorUtils;

/**
 * Radio button that can tint its button with colors taken from the current theme.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Rows line up with the colors array: enabled+checked, enabled+unchecked, disabled+checked,
     * disabled+unchecked. A negative attribute id means that state must be absent, and
     * ColorStateList uses the first row that matches.
     */
    public static final int[][] STATE_LIST_COLORS =
            new int[][] {
                new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
            };

    /**
     * Null until the first build; after that the same list is returned for the life of the view.
     */
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing null removes any button tint from the view.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    /**
     * Builds the tint list from theme colors on first use and reuses it afterwards.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int controlActivated = ThemeColorUtils.getColor(this, R.attr.colorControlActivated);
            int onSurface = ThemeColorUtils.getColor(this, 2130968893);
            int surface = ThemeColorUtils.getColor(this, 2130968916);
            int[] colors = new int[4];
            // Each entry combines the surface color with a second theme color using the given
            // factor. The checked, enabled state uses the activated control color at 1; the other
            // states use the on-surface color at 0.54 or 0.38.
            colors[0] = ThemeColorUtils.layer(1f, surface, controlActivated);
            colors[1] = ThemeColorUtils.layer(0.54f, surface, onSurface);
            colors[2] = ThemeColorUtils.layer(0.38f, surface, onSurface);
            colors[3] = ThemeColorUtils.layer(0.38f, surface, onSurface);
            tintList = new ColorStateList(STATE_LIST_COLORS, colors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tint is reapplied only when the flag is set and no tint list is present, so a tint
        // set by other means is left in place.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
