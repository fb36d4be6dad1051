package com.melverex.pregnancy.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll container of the calendar and weight screens; their layouts declare it, and the
 * screens listen to its scrolling to hide and show their add buttons.
 */
public class SafeNestedScrollView extends NestedScrollView {

    public SafeNestedScrollView(Context context) {
        super(context);
    }

    public SafeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
