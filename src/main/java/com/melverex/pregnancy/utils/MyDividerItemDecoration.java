/*
 * RecyclerView decoration that draws a divider drawable, taken from a resource or from the theme's
 * listDivider, under each visible child after the children are drawn.
 */
package com.melverex.pregnancy.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = {android.R.attr.listDivider};
    private Drawable divider;

    public MyDividerItemDecoration(Context context, int resId) {
        this.divider = ContextCompat.getDrawable(context, resId);
    }

    /**
     * The divider comes from the theme attribute, and the TypedArray is recycled as soon as the
     * drawable is read.
     */
    public MyDividerItemDecoration(Context context) {
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    /**
     * No item offsets are reserved, so the divider is painted over whatever lies below each child,
     * including below the last one.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal bounds follow the parent's padding, so the divider spans the padded content
        // width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child bottom of 200 with a bottomMargin of 8 and an intrinsic height
            // of 2 gives bounds from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            this.divider.setBounds(left, top, right, this.divider.getIntrinsicHeight() + top);
            this.divider.draw(c);
        }
    }
}
