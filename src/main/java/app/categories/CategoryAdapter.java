/*
 * Lists info categories in a RecyclerView. Each row pairs a title from a string-array resource
 * with the icon at the same index in a parallel typed array. Icons are loaded through Glide into
 * card rows, and taps reach the owning fragment's listener through CategoryClickListener.
 */
package app.categories;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    public final CategoryListFragment fragment;
    public final int[] iconIds;
    public final String[] titles;

    public CategoryAdapter(CategoryListFragment fragment, Context context) {
        this.fragment = fragment;
        Resources res = context.getResources();
        this.titles = res.getStringArray(R.array.info_category_titles);
        TypedArray iconsArray = res.obtainTypedArray(R.array.info_category_icons);
        // The titles array sets the row count, so the icon array must have an entry at every title
        // index; an entry without a resource id becomes 0.
        int size = titles.length;
        iconIds = new int[size];
        for (int i = 0; i < size; i++) {
            iconIds[i] = iconsArray.getResourceId(i, 0);
        }
        // The ids are copied into a plain int array first, so the pooled TypedArray can be
        // released right away.
        iconsArray.recycle();
    }

    @Override
    public final int getItemCount() {
        return titles.length;
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.title.setText(titles[position]);
        Fragment parent = fragment;
        // Glide requests are tied to the fragment's host activity.
        FragmentActivity parentContext = parent.getActivity();
        com.bumptech.glide.Glide.with(parentContext)
                .load(iconIds[position])
                .apply(new com.bumptech.glide.request.RequestOptions().fitCenter().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888))
                .into(holder.icon);
        // The listener keeps the holder, not the position, so the position is read at click time
        // and stays correct after items move.
        holder.card.setOnClickListener(new CategoryClickListener(this, holder));
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.item_info_category, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        // The holder's view fields stay null until these lookups fill them.
        holder.card = view.findViewById(R.id.card_category);
        holder.icon = view.findViewById(R.id.category_icon);
        holder.title = view.findViewById(R.id.category_title);
        return holder;
    }
}
