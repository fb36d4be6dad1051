/*
 * Adapter for the horizontal list of guide entries inside a category row. It shows each
 * EntryInfo's title and image and opens the entry's detail on tap through GuideItemClickListener.
 * CategoryAdapter assigns the activity, fragment and items fields before the list is shown.
 */
package guide;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.records.EntryInfo;
import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.guide.GuideCategoriesFragment;

import java.util.ArrayList;

public final class GuideItemAdapter extends RecyclerView.Adapter{

    public FragmentActivity activity;
    public GuideCategoriesFragment fragment;
    public ArrayList<EntryInfo> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GuideItemViewHolder vh = (GuideItemViewHolder) holder;
        EntryInfo item = items.get(position);

        vh.titleView.setText(item.first);
        // Glide loads the image resource by its id, skipping both the memory and disk caches, so
        // each bind decodes the image again.
        com.bumptech.glide.Glide.with(activity)
                .load(item.count)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .into(vh.imageView);
        // The listener captures the item bound to this row, so a tap opens that entry.
        vh.cardView.setOnClickListener(new GuideItemClickListener(this, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = RowInflater.inflate(parent, R.layout.item_guide,  parent, false);
        GuideItemViewHolder vh = new GuideItemViewHolder(v);
        vh.imageView = v.findViewById(R.id.guide_icon);
        vh.titleView = v.findViewById(R.id.guide_title);
        vh.cardView = v.findViewById(R.id.guide_card_view);

        return vh;
    }
}
