/*
 * Row holder whose view fields stay null until WeightAdapter.onCreateViewHolder assigns them after
 * construction.
 */
package app.weight.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WeightViewHolder extends RecyclerView.ViewHolder {

    public TextView weekView, valueView, changeView, dateView;
    public ImageView trendIcon;

    public WeightViewHolder(View itemView) {
        super(itemView);
    }
}
