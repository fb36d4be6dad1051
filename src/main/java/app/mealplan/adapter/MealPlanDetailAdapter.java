/*
 * Shows EntryInfo entries as tappable cards. Each row puts the entry's first value in the title
 * and loads its count value into the image with Glide, with memory and disk caching off and
 * centerInside scaling. Each card gets a GuideClickListener for its entry. The public fields must
 * be set before use: items before the list is attached, activity before binding (Glide uses it),
 * and detailActivity before a tap.
 */
package app.mealplan.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.records.EntryInfo;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.MealPlanDetailActivity;

import java.util.ArrayList;

public final class MealPlanDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MealPlanDetailActivity activity;
    public ArrayList<EntryInfo> items;
    public MealPlanDetailActivity detailActivity;
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.item_meal_plan_recycler, parent, false);
        MealPlanDetailHolder holder = new MealPlanDetailHolder(view);
        holder.image = view.findViewById(R.id.mealController);
        holder.title = view.findViewById(R.id.allergyTitle);
        holder.card = view.findViewById(R.id.card);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MealPlanDetailHolder mh = (MealPlanDetailHolder) holder;
        final EntryInfo model = items.get(position);
        final String desc = model.first;
        // The holder's views were looked up once in onCreateViewHolder, so binding only sets
        // content.
        mh.title.setText(desc);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity)
                .load(model.count).skipMemoryCache(true)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).centerInside()).into(mh.image);

        // Each bind sets a new listener in place of the one from the holder's earlier item, so a
        // recycled card opens the entry it now shows.
        mh.card.setOnClickListener(new GuideClickListener(MealPlanDetailAdapter.this, model));
    }

    @Override
    public final int getItemCount() {
        // items must be non-null even when there are no rows, since the count is read straight
        // from it.
        return items.size();
    }


}
