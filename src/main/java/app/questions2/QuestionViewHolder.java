/*
 * Holds the container, check icon and title views of one question row;
 * QuestionAdapter.onCreateViewHolder fills these fields, and they are null until then.
 */
package app.questions2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class QuestionViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout container;
    public ImageView icon;
    public TextView title;

    public QuestionViewHolder(final View view) {
        super(view);
    }
}
