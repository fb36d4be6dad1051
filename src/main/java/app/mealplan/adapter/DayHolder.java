/*
 * Keeps the views of one item_day_tip card, including the two LinearLayouts that DayAdapter
 * empties and refills with rows on each bind.
 */
package app.mealplan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views are assigned in DayAdapter.onCreateViewHolder and are null before then.
 */
public final class DayHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView image;
    public TextView description;
    public LinearLayout adviceList;
    public LinearLayout factsList;

    public DayHolder(View view) {
        super(view);
    }
}
