/*
 * Drives dragging of a SideSheetBehavior's sheet through ViewDragHelper. tryCaptureView decides
 * which view may be grabbed, and the clamp methods keep it moving only sideways between bounds
 * read from the behavior. onViewPositionChanged copies the sheet's edge into the margins of the
 * view held in r. onViewReleased turns position and fling speed into state 3 (expanded) or 5
 * (hidden) and hands that to h. Which edge every bound and margin uses follows b.kind.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.bumptech.glide.j_2;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.Iterator;

public final class SideSheetDragCallback extends ViewDragHelper.Callback {

    public final SideSheetBehavior sheet;

    public SideSheetDragCallback(SideSheetBehavior sheet) {
        this.sheet = sheet;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean tryCaptureView(@NonNull View child, int pointerId) {
        // No new capture starts while i already equals STATE_DRAGGING. Otherwise only the view
        // that q currently holds can be captured, and a null q refuses every view.
        if (this.sheet.i == SideSheetBehavior.STATE_DRAGGING) {
            return false;
        }

        Reference dragRef = this.sheet.q;
        return dragRef != null && dragRef.get() == child;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewDragStateChanged(int state) {
        // State 1 is ViewDragHelper.STATE_DRAGGING. Only that state, and only when h is true,
        // passes STATE_DRAGGING to f; idle and settling changes are ignored.
        if (state == 1) {
            if (sheet.h) {
                sheet.f(SideSheetBehavior.STATE_DRAGGING);
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
        // kind 0 is the sheet on the left edge, any other kind the one on the right edge
        SideSheetPosition position = this.sheet.b;
        // For kind 0 the left edge may range from -m to p; for other kinds it ranges from
        // minPosition() to n. With m 300 and p 0, a drag to -450 is held at -300.
        int min;
        switch (position.kind) {
            case 0:
                min = -position.behavior.m;
                break;
            default:
                min = position.minPosition();
                break;
        }
        SideSheetPosition position2 = this.sheet.b;
        int max;
        switch (position2.kind) {
            case 0:
                max = position2.behavior.p;
                break;
            default:
                max = position2.behavior.n;
                break;
        }
        return MathUtils.clamp(
                left,
                min,
                max
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int clampViewPositionVertical(@NonNull View child, int top, int dy) {
        // Returning the current top keeps the sheet from moving vertically at all.
        return child.getTop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        // When r holds a view with margin params, its margin tracks the sheet's edge. On kind 0
        // leftMargin takes the sheet's right edge; otherwise, with n 1080 and the sheet's left at
        // 780, rightMargin becomes 300.
        View viewWithWidth = sheet.r != null ? (View) sheet.r.get() : null;
        if (viewWithWidth != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewWithWidth.getLayoutParams();
            if (params != null) {

                SideSheetPosition position = sheet.b;
                int childLeft = changedView.getLeft();
                int childRight = changedView.getRight();
                switch (position.kind) {
                    case 0:
                        if (childLeft <= position.behavior.n) {
                            params.leftMargin = childRight;
                        }
                        break;
                    default:
                        int sheetRight = position.behavior.n;
                        if (childLeft <= sheetRight) {
                            params.rightMargin = sheetRight - childLeft;
                        }
                        break;
                }
                viewWithWidth.setLayoutParams(params);
            }
        }

        if (!this.sheet.w.isEmpty()) {
            SideSheetPosition position = this.sheet.b;
            switch (position.kind) {
                case 0:
                    position.maxPosition();
                    position.minPosition();
                    break;
                default:
                    int sheetRight = position.behavior.n;
                    position.minPosition();
                    break;
            }
            Iterator iterator = this.sheet.w.iterator();
            // Any registered listener ends in the exception built by j_2.b
            if (iterator.hasNext()) {
                throw j_2.b(iterator);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewReleased(@NonNull View releasedChild, float xVelocity, float yVelocity) {
        boolean isAboveExpandedEdge;
        int targetState;
        float currentEdgePositionSettle;
        switch (this.sheet.b.kind) {
            case 0:
                isAboveExpandedEdge = xVelocity > 0.0f;
                break;
            default:
                isAboveExpandedEdge = xVelocity < 0.0f;
                break;
        }
        // A fling toward the open side, positive x for kind 0 and negative x otherwise, gives
        // state 3 whatever the position; xVelocity 800 on kind 0 expands.
        if (isAboveExpandedEdge) {
            targetState = 3;
        } else {
            SideSheetPosition orientation = this.sheet.b;
            boolean shouldHide = false;
            switch (orientation.kind) {
                case 0:
                    float currentEdgePosition = (float) releasedChild.getLeft();
                    // The released edge is projected by l times xVelocity, and a magnitude above
                    // 0.5 sends the sheet down the hide path. For example, left -200, xVelocity
                    // -100 and l 0.1 give 210.
                    currentEdgePositionSettle = Math.abs(currentEdgePosition + (orientation.behavior.l * xVelocity));
                    shouldHide = (currentEdgePositionSettle > 0.5f);
                    break;
                default:
                    float currentEdgePosition2 = (float) releasedChild.getRight();
                    currentEdgePositionSettle = Math.abs(currentEdgePosition2 + (orientation.behavior.l * xVelocity));
                    shouldHide = (currentEdgePositionSettle > 0.5f);
                    break;
            }
            if (shouldHide) {
                boolean isQuickFling;
                switch (this.sheet.b.kind) {
                    case 0:

                        isQuickFling = (Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500);
                        break;
                    default:

                        isQuickFling = (Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500);
                        break;
                }
                // A fling above 500 px/s that is more horizontal than vertical hides outright.
                // Slower releases compare the edge with a midpoint: kind 0 hides when its right
                // edge is below (minPosition - maxPosition) / 2, others when their left edge is
                // past (minPosition + n) / 2.
                if (!isQuickFling) {
                    int distanceFromMidpoint = 0;
                    switch (orientation.kind) {
                        case 0:
                            int currentRight = releasedChild.getRight();
                            int rightSideHorizontalCenter = (orientation.minPosition() - orientation.maxPosition()) / 2;
                            distanceFromMidpoint = currentRight < rightSideHorizontalCenter ? 1 : 0;
                            break;
                        default:
                            int currentLeft = releasedChild.getLeft();
                            int leftSideHorizontalCenter = (orientation.minPosition() + orientation.behavior.n) / 2;
                            if (currentLeft > leftSideHorizontalCenter) {
                                distanceFromMidpoint = 1;
                            }
                            break;
                    }
                    targetState = distanceFromMidpoint != 0 ? 5 : 3;
                } else {
                    targetState = 5;
                }
            } else if (xVelocity == 0.0f || !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                int currentLeft2 = releasedChild.getLeft();
                int distanceToExpandedEdge = Math.abs(currentLeft2 - this.sheet.b.minPosition());
                int distanceToHiddenRight = Math.abs(currentLeft2 - this.sheet.b.maxPosition());
                targetState = distanceToExpandedEdge < distanceToHiddenRight ? 3 : 5;
            } else {
                targetState = 5;
            }
        }
        this.sheet.h(releasedChild, targetState, true);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final int getViewHorizontalDragRange(@NonNull View child) {
        // This is the span between the kind 0 clamp bounds, p minus -m, so m 300 and p 0 give 300.
        // ViewDragHelper uses this range in its horizontal touch-slop check.
        return this.sheet.m + this.sheet.p;
    }

}
