/*
 * Holder for a question category row, caching the card, image, title and count views that
 * QuestionCategoryAdapter fills in after inflation.
 */
package app.questions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class QuestionCategoryViewHolder extends RecyclerView.ViewHolder{
    public CardView cardView;
    public ImageView imageView;
    public TextView titleView;
    public TextView countView;

    public QuestionCategoryViewHolder(View v){
        super(v);
    }
}
