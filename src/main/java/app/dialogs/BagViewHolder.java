/*
 * Holds one bag row's card, image, title and count views; they stay null until
 * BagListAdapter.onCreateViewHolder looks them up.
 */
package app.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class BagViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView image;
    public TextView count;
    public CardView card;

    public BagViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
