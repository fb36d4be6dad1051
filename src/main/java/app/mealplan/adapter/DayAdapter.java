/*
 * Builds the day tip cards of VelmeDorFragment from a list of DayItem. onCreateViewHolder inflates
 * item_day_tip and keeps its views in a DayHolder. onBindViewHolder sets the card's header from
 * the item, then fills the two LinearLayouts with child rows inflated through activity. The public
 * activity and items fields are not assigned here and must be set before the list is drawn.
 */
package app.mealplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.records.DayItem;
import app.records.TextHolder;
import app.records.TitleRecord;
import app.velmedor.VelmeDorFragment;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;

import java.util.List;

/**
 * Day tip cards of VelmeDorFragment: title, image and text, then one row per advice (icon, title,
 * text) and one numbered row per fact.
 */
public final class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of the LayoutInflater for the advice and fact rows.
     */
    public FragmentActivity activity;
    public VelmeDorFragment fragment;
    public List<DayItem> items;

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.item_day_tip, parent, false);
        DayHolder holder = new DayHolder(view);
        holder.title = view.findViewById(R.id.day_tip_title);
        holder.image = view.findViewById(R.id.day_tip_image);
        holder.description = view.findViewById(R.id.day_tip_description);
        holder.adviceList = view.findViewById(R.id.day_tip_advice);
        holder.factsList = view.findViewById(R.id.day_tip_facts);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DayHolder dayHolder = (DayHolder) holder;
        DayItem item = items.get(position);
        dayHolder.title.setText(item.title);
        // imageUrl is used here as a drawable resource id, and the description view shows
        // item.products.
        dayHolder.image.setImageResource(item.imageUrl);
        dayHolder.description.setText(item.products);

        // The rows are rebuilt on every bind, so a recycled card never keeps another day's rows.
        LayoutInflater inflater = LayoutInflater.from(activity);
        dayHolder.adviceList.removeAllViews();
        for (Object o : item.recipes) {
            // Each entry of recipes must be a TitleRecord, and its id is the drawable resource id
            // of the row icon.
            TitleRecord advice = (TitleRecord) o;
            // Inflated against the list to get its layout params but not attached, because addView
            // below adds it once.
            View row = inflater.inflate(R.layout.item_meal_plan_recipe, dayHolder.adviceList, false);
            ((ImageView) row.findViewById(R.id.recipePhoto)).setImageResource(advice.id);
            ((TextView) row.findViewById(R.id.recipeTitle)).setText(advice.title);
            ((TextView) row.findViewById(R.id.recipeDescription)).setText(advice.detail);
            dayHolder.adviceList.addView(row);
        }
        dayHolder.factsList.removeAllViews();
        for (int i = 0; i < item.steps.size(); i++) {
            View row = inflater.inflate(R.layout.tip_item, dayHolder.factsList, false);
            ((TextView) row.findViewById(R.id.number)).setText(com.bumptech.glide.NumberFormatting.formatCount(i + 1) + ".");
            ((TextView) row.findViewById(R.id.text)).setText(((TextHolder) item.steps.get(i)).text);
            dayHolder.factsList.addView(row);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
