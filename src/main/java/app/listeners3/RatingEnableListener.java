/*
 * Enables the button for any nonzero rating and disables it when the rating becomes exactly 0,
 * whether the change came from the user or from code.
 */
package app.listeners3;

import android.widget.RatingBar;

import com.google.android.material.button.MaterialButton;

public final class RatingEnableListener implements RatingBar.OnRatingBarChangeListener {
    public final MaterialButton button;
    public RatingEnableListener(MaterialButton button) {
        this.button = button;
    }
    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating == 0) button.setEnabled(false);
        else button.setEnabled(true);
    }
}
