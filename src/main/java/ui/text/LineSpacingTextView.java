/*
 * TextView that, after applying a text appearance, also applies a line height read from that
 * appearance style when the flag check passes.
 */
package ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;

import theme.DimensionReader;
import theme.FeatureFlags;

public final class LineSpacingTextView extends AppCompatTextView {
    public LineSpacingTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void setTextAppearance(Context context, int attributeId) {
        super.setTextAppearance(context, attributeId);

        // When the check fails, only the base appearance from super is applied.
        if (!FeatureFlags.isEnabled(context, 2130970033, true)) {
            return;
        }

        TypedArray ta = context.getTheme().obtainStyledAttributes(attributeId, R.styleable.E);
        Context viewContext = getContext();
        // -1 is both the start value and the default passed to readDimension, so a negative result
        // means the index gave no dimension and the loop tries the next one.
        int[] attributeIds = new int[] {2, 4};
        int lineHeight = -1;

        // The first of the two attributes that yields a non-negative dimension wins.
        for (int i = 0; i < attributeIds.length && lineHeight < 0; i++) {
            lineHeight = DimensionReader.readDimension(viewContext, ta, attributeIds[i], -1);
        }

        // Recycled once the values are read and before setLineHeight runs.
        ta.recycle();

        // If we found any line height, apply it.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

}
