/*
 * Drives swipe-only gestures on a RecyclerView. The adapter decides per position which directions
 * are allowed, this callback draws a coloured background with an icon behind the card as it
 * slides, and completed swipes are reported back to the adapter. Dragging is disabled, and card
 * corners are squared while the card moves and restored to 25 dp when it rests or is cleared. The
 * four drawables are built once in the constructor and reused for every frame.
 */
package app.faq;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;

import com.melverex.pregnancy.interfaces.SwipeableAdapter;

public final class SwipeActionCallback extends ItemTouchHelper.Callback {

    public final Drawable mDeleteIcon;
    public final Drawable mEditIcon;
    public final ColorDrawable mEditBackground;
    public final ColorDrawable mDeleteBackground;
    public final SwipeableAdapter actions;

    public SwipeActionCallback( SwipeableAdapter listener,  Context context) {
        this.actions = listener;
        // Left swipes draw mEditBackground (md_red_900) with mEditIcon (ic_delete_white); right
        // swipes draw mDeleteBackground (md_green_500) with mDeleteIcon (ic_save_white).
        mEditIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_white);
        mDeleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_save_white);
        mEditBackground = new ColorDrawable(ContextCompat.getColor(context, R.color.md_red_900));
        mDeleteBackground = new ColorDrawable(ContextCompat.getColor(context, R.color.md_green_500));
    }

    @Override
    public int getMovementFlags( RecyclerView recyclerView,
                                 RecyclerView.ViewHolder viewHolder) {
        int swipeFlags;
        int position = viewHolder.getBindingAdapterPosition();
        SwipeableAdapter actions = this.actions;
        if (actions.canSwipeLeft(position)) {
            swipeFlags = ItemTouchHelper.LEFT;
        } else {
            swipeFlags = 0;
        }
        // Drag flags are 0, so items never move by drag. Swipe flags are combined per position:
        // canSwipeLeft true and canSwipeRight false gives LEFT only, and both false gives 0, which
        // disables swiping for that row.
        return makeMovementFlags(0, swipeFlags | (actions.canSwipeRight(position) ? ItemTouchHelper.RIGHT : 0));
    }

    @Override
    public boolean onMove( RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void clearView( RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        View itemView = viewHolder.itemView;
        // 25 dp is converted to pixels by density, so a density of 2.0 gives a 50 px radius; this
        // restores the rounding once the row is released.
        if (itemView instanceof MaterialCardView) {
            ((MaterialCardView) itemView).setRadius(25f * itemView.getResources().getDisplayMetrics().density);
        }
    }

    @Override
    public void onChildDraw( Canvas c,  RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder, float dX, float dY,
                             int actionState, boolean isCurrentlyActive) {

        View itemView = viewHolder.itemView;
        int height = itemView.getHeight();
        boolean isCancelled = dX == 0F;
        boolean isSwipingLeft = (dX < 0);
        boolean isSwipingRight = (dX > 0);

        if (itemView instanceof com.google.android.material.card.MaterialCardView) {
            Path path = new Path();
            float cornerRadius = 25f * itemView.getResources().getDisplayMetrics().density;
            path.addRoundRect(new RectF(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom()),
                              cornerRadius,
                              cornerRadius,
                              Path.Direction.CW);

            // Clipping to the card's rounded rectangle keeps the backgrounds drawn afterwards
            // inside its corners.
            c.clipPath(path);
            // Square corners while the card is being swiped, rounded when at rest.
            if (!isCancelled) {
                ((com.google.android.material.card.MaterialCardView) itemView).setRadius(0);
            } else {
                ((com.google.android.material.card.MaterialCardView) itemView).setRadius(cornerRadius);
            }
        }

        int iconMargin ;
        int iconTop ;
        int iconLeft;
        int iconRight;

        // Translation is applied here because this override does not call the superclass draw. For
        // a left swipe with right at 1000 and dX at -300, the background spans 700 to 1000. The
        // icon margin equals its vertical gap, so with height 200 and a 48 px icon the margin is
        // 76 and the icon spans 876 to 924, as far from the right edge as from the top.
        if (isSwipingLeft) {
            itemView.setTranslationX(dX);
            mEditBackground.setBounds(itemView.getRight() + (int) (dX),
                                      itemView.getTop(), itemView.getRight(), itemView.getBottom());
            iconTop = itemView.getTop() + (height - this.mEditIcon.getIntrinsicHeight()) / 2;
            iconMargin = (height - this.mEditIcon.getIntrinsicHeight()) / 2;
            int iconBottom = iconTop + this.mEditIcon.getIntrinsicHeight();
            iconLeft = itemView.getRight() - iconMargin - this.mEditIcon.getIntrinsicWidth();
            iconRight = itemView.getRight() - iconMargin;
            mEditIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        } else if (isSwipingRight) {
            // Mirrors the left case: the background grows from the left edge to left plus dX, and
            // the icon sits one margin in from the left.
            itemView.setTranslationX(dX);
            mDeleteBackground.setBounds(itemView.getLeft(), itemView.getTop(),
                                        itemView.getLeft() + (int) (dX), itemView.getBottom());
            iconTop = itemView.getTop() + (height - this.mDeleteIcon.getIntrinsicHeight()) / 2;
            iconMargin = (height - this.mDeleteIcon.getIntrinsicHeight()) / 2;
            iconLeft = itemView.getLeft() + iconMargin;
            iconRight = itemView.getLeft() + iconMargin + mDeleteIcon.getIntrinsicWidth();
            this.mDeleteIcon.setBounds(iconLeft, iconTop, iconRight, iconTop + this.mDeleteIcon.getIntrinsicHeight());
        } else {
            // With dX at 0 every drawable gets empty bounds, so nothing shows behind a card at
            // rest.
            mEditBackground.setBounds(0, 0, 0, 0);
            mEditIcon.setBounds(0, 0, 0, 0);
            mDeleteBackground.setBounds(0, 0, 0, 0);
            mDeleteIcon.setBounds(0, 0, 0, 0);
        }

        mEditBackground.draw(c);
        mEditIcon.draw(c);
        mDeleteBackground.draw(c);
        mDeleteIcon.draw(c);
    }

    @Override
    public void onSwiped( RecyclerView.ViewHolder viewHolder, int swipeDir) {
        int position = viewHolder.getBindingAdapterPosition();
        SwipeableAdapter actions = this.actions;

        // The allowed direction is checked again before dispatch, and any swipe direction other
        // than LEFT or RIGHT is ignored.
        if (swipeDir != ItemTouchHelper.LEFT) {
            if (swipeDir == ItemTouchHelper.RIGHT) {
                if (actions.canSwipeRight(position)) {
                    actions.onItemSwipedRight(position);
                }
            }

        } else if (actions.canSwipeLeft(position)) {
            this.actions.onItemSwipedLeft(position);
        }
    }
}
