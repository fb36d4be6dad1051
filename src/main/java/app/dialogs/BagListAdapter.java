/*
 * Builds the rows of the bag overview. The constructor copies the bag names and their image
 * resource ids once. Each bind then asks the PregnancyDao for that bag's items, counts the
 * selected ones and loads the image with Glide through the owning fragment's activity. A tap on a
 * card goes through DeleteClickListener to the fragment's selection listener.
 */
package app.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melverex.pregnancy.R;

import java.util.ArrayList;

import app.hospitalbag.model.HospitalBagItem;
import app.pregnancy.db.PregnancyDao;

/**
 * One row per bag name, showing the bag's image and how many of its items are selected.
 */
public final class BagListAdapter extends RecyclerView.Adapter{

    public final PregnancyDao dbAdapter;
    public final BagListFragment fragment;
    public final String[] names;
    public final int[] imageIds;

    public BagListAdapter(BagListFragment fragment, Context context, PregnancyDao adapter) {
        this.fragment = fragment;
        this.dbAdapter = adapter;
        Resources resources = context.getResources();
        names = resources.getStringArray(R.array.bag_names_arr);
        TypedArray images = resources.obtainTypedArray(R.array.bag_images);
        // Sized by names, not by bag_images, so index i in both arrays describes the same bag and
        // the row count follows the names.
        imageIds = new int[names.length];
        for (int i = 0; i < imageIds.length; i++) {
            imageIds[i] = images.getResourceId(i, 0);
        }
        // Recycled only after every id has been copied into imageIds, because a TypedArray must
        // not be read once it is recycled.
        images.recycle();
    }

    @Override
    public int getItemCount() {
        // The row position doubles as the bag index passed to getHospitalBagItems.
        return names.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BagViewHolder bagHolder = (BagViewHolder) holder;
        // The DAO is queried on every bind, so a rebind after notifyDataSetChanged shows fresh
        // counts.
        ArrayList<HospitalBagItem> items = dbAdapter.getHospitalBagItems(position);
        bagHolder.title.setText(names[position]);
        // Memory and disk caches are skipped and the image is loaded at its original size, so each
        // bind decodes the drawable anew.
        Glide
                .with(fragment.requireActivity())
                .load(imageIds[position])
                .apply(((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(bagHolder.image);
        // Only items whose selected flag is exactly 1 are counted. For example, 1, 0, 1 give 2.
        int count = 0;
        for (HospitalBagItem item : items) {
            if (item.selected == 1) {
                count++;
            }
        }
        String countString = com.bumptech.glide.NumberFormatting.formatCount(count);
        bagHolder.count.setText(countString);
        // A fresh listener on each bind keeps the holder, so the click reads the row's position at
        // tap time.
        bagHolder.card.setOnClickListener(new DeleteClickListener(this, bagHolder));
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BagViewHolder viewHolder = new BagViewHolder(RowInflater.inflate(parent, R.layout.bag_list_item, parent, false));
        // View lookups happen once per created holder; binds then only set content.
        viewHolder.card = viewHolder.itemView.findViewById(R.id.bagCard);
        viewHolder.image = viewHolder.itemView.findViewById(R.id.bagImage);
        viewHolder.title = viewHolder.itemView.findViewById(R.id.bagItemTitle);
        viewHolder.count = viewHolder.itemView.findViewById(R.id.bagItemCount);
        return viewHolder;
    }
}
