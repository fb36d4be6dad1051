/*
 * Caches the views of the timeline's week card, looked up once by id when the holder is created,
 * so TimelineAdapter can write into them on each bind.
 */
package app.timeline.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.DividedProgressBar;

public final class WeekViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameValue;
    public final TextView whoValue;
    public final TextView dueValue;
    public final TextView dueDateValue;
    /**
     * weekLabel is bound to tvSpecificWeek, yet the adapter writes the clamped day count into it,
     * while weekValue gets the week number.
     */
    public final TextView weekLabel;
    public final TextView weekValue;
    /**
     * dayValue receives the clamped month count, not a day.
     */
    public final TextView dayValue;
    public final ImageView image;
    public final DividedProgressBar progressBar;
    /**
     * rootView is the fl_pregnancyItemRoot child rather than itemView itself, and it is the view
     * that gets the click listener.
     */
    public final View rootView;

    public WeekViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.iv_mainPhoto);
        weekLabel = itemView.findViewById(R.id.tvSpecificWeek);
        weekValue = itemView.findViewById(R.id.week_value);
        dayValue = itemView.findViewById(R.id.day_value);
        nameValue = itemView.findViewById(R.id.name_value);
        whoValue = itemView.findViewById(R.id.who_value);
        dueValue = itemView.findViewById(R.id.dueValue);
        dueDateValue = itemView.findViewById(R.id.dueDateValue);
        progressBar = itemView.findViewById(R.id.progressBar);
        rootView = itemView.findViewById(R.id.fl_pregnancyItemRoot);
    }
}
