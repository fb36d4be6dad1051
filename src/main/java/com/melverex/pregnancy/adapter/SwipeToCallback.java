/*
 * Lets RecyclerView rows be swiped left or right, as an ItemTouchHelper callback. A
 * SwipeableAdapter decides per position which directions are allowed and what a completed swipe
 * does. While a row is dragged, onChildDraw shifts it by dX and paints the exposed strip: red with
 * a delete icon at the right edge for left swipes, blue with an edit icon at the left edge for
 * right swipes. No drag flags are set and onMove refuses every move, so rows cannot be reordered.
 */
package com.melverex.pregnancy.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;

public class SwipeToCallback extends ItemTouchHelper.Callback {

    /**
     * The icons and backgrounds are created once in the constructor and reused on every frame;
     * only their bounds change.
     */
    private final Drawable iconDelete;
    private final ColorDrawable backgroundDelete;
    private final Drawable iconEdit;
    private final ColorDrawable backgroundEdit;


    private SwipeableAdapter swipeableAdapter;

    public SwipeToCallback(SwipeableAdapter swipeableAdapter, Context context) {
        this.swipeableAdapter = swipeableAdapter;
        iconDelete = ContextCompat.getDrawable(context, R.drawable.ic_delete);
        iconEdit = ContextCompat.getDrawable(context, R.drawable.ic_edit);

        int colorBackgroundDelete = ContextCompat.getColor(context, R.color.red200);
        int colorBackgroundEdit = ContextCompat.getColor(context, R.color.blue200);
        backgroundDelete = new ColorDrawable(colorBackgroundDelete);
        backgroundEdit = new ColorDrawable(colorBackgroundEdit);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Directions are checked per position, so a row the adapter refuses both ways gets flags 0
        // and cannot be swiped.
        final int position = viewHolder.getBindingAdapterPosition();

        int swipeFlags = 0;
        if (swipeableAdapter.canSwipeLeft(position)) {
            swipeFlags |= ItemTouchHelper.LEFT;
        }
        if (swipeableAdapter.canSwipeRight(position)) {
            swipeFlags |= ItemTouchHelper.RIGHT;
        }
        // The first argument holds the drag flags; 0 turns dragging off.
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter is asked again before acting, so if a direction is no longer allowed when
        // the swipe completes, no adapter callback is made.
        final int position = viewHolder.getBindingAdapterPosition();

        switch (direction) {
            case ItemTouchHelper.LEFT:
                if (swipeableAdapter.canSwipeLeft(position)) {
                    swipeableAdapter.onItemSwipedLeft(position);
                }
                break;

            case ItemTouchHelper.RIGHT:
                if (swipeableAdapter.canSwipeRight(position)) {
                    swipeableAdapter.onItemSwipedRight(position);
                }
                break;
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();
        boolean isCanceledLeft = dX < 0;
        boolean isCanceledRight = dX > 0;

        if (itemView instanceof MaterialCardView) {
            // Converts 25 dp to pixels; at density 2.5 that is 62.5 px. The canvas is clipped to a
            // rounded rectangle at the card's layout bounds, so the painted strip stays inside
            // those rounded corners. The card's own corner radius drops to 0 while it is displaced
            // and returns to radiusPx at rest.
            float radiusPx = itemView.getResources().getDisplayMetrics().density * 25; // radius in dp
            Path path = new Path();
            RectF rect = new RectF((float) itemView.getLeft(), (float) itemView.getTop(),
                    (float) itemView.getRight(), (float) itemView.getBottom());
            path.addRoundRect(rect, radiusPx, radiusPx, Path.Direction.CW);

            c.clipPath(path);

            MaterialCardView cardView = (MaterialCardView) itemView;
            if (dX != 0) {
                cardView.setRadius(0);
            } else {
                cardView.setRadius(radiusPx);
            }
        }

        // Not sliding
        if (!isCanceledLeft && !isCanceledRight) {
            backgroundDelete.setBounds(0, 0, 0, 0);
            iconDelete.setBounds(0, 0, 0, 0);
            backgroundEdit.setBounds(0, 0, 0, 0);
            iconEdit.setBounds(0, 0, 0, 0);

            // Sliding left
        } else if (isCanceledLeft) {
            // The row is moved here directly rather than through super.onChildDraw, so this is the
            // only place its translation is set.
            itemView.setTranslationX(dX);

            // dX is negative here, so right + dX is the left edge of the uncovered strip; with
            // right 1080 and dX -200, the strip runs from 880 to 1080.
            backgroundDelete.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());

            int iconDeleteTop = itemView.getTop() + (itemHeight - iconDelete.getIntrinsicHeight()) / 2;
            // The icon is centered vertically and kept as far from the right edge as from the top.
            // With row height 120 and a 48 px icon, the margin is 36, giving bounds from right-84
            // to right-36 and from top+36 to top+84.
            int iconDeleteMargin = (itemHeight - iconDelete.getIntrinsicHeight()) / 2;
            int iconDeleteLeft = itemView.getRight() - iconDeleteMargin - iconDelete.getIntrinsicWidth();
            int iconDeleteRight = itemView.getRight() - iconDeleteMargin;
            int iconDeleteBottom = iconDeleteTop + iconDelete.getIntrinsicHeight();
            iconDelete.setBounds(iconDeleteLeft, iconDeleteTop, iconDeleteRight, iconDeleteBottom);

            // Sliding right
        } else if (isCanceledRight) {
            itemView.setTranslationX(dX);

            // Mirror of the left-swipe case: the strip runs from the left edge to left + dX, and
            // the icon sits the same margin in from the left edge.
            backgroundEdit.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int) dX, itemView.getBottom());

            int iconEditTop = itemView.getTop() + (itemHeight - iconEdit.getIntrinsicHeight()) / 2;
            int iconEditMargin = (itemHeight - iconEdit.getIntrinsicHeight()) / 2;
            int iconEditLeft = itemView.getLeft() + iconEditMargin;
            int iconEditRight = itemView.getLeft() + iconEditMargin + iconEdit.getIntrinsicWidth();
            int iconEditBottom = iconEditTop + iconEdit.getIntrinsicHeight();
            iconEdit.setBounds(iconEditLeft, iconEditTop, iconEditRight, iconEditBottom);
        }

        // Draws backgrounds before their icons so each icon is painted on top of its colored
        // strip.
        backgroundDelete.draw(c);
        iconDelete.draw(c);
        backgroundEdit.draw(c);
        iconEdit.draw(c);
    }

}
