/*
 * Page-change callback that overrides nothing, so the base class's default handlers apply.
 */
package app.names.ui;

import androidx.viewpager2.widget.ViewPager2;

public final class NamesPageChangeListener extends ViewPager2.OnPageChangeCallback {
}
