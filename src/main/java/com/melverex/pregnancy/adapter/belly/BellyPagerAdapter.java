/*
 * Feeds a RecyclerView-based pager with one image page per entry in the belly_image_logo typed
 * array. Resource ids are read once in the constructor, and each bind loads the id at its position
 * through Glide with memory and disk caching turned off and a placeholder in the theme's
 * background colour.
 */
package com.melverex.pregnancy.adapter.belly;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.ThemeUtils;

public class BellyPagerAdapter extends RecyclerView.Adapter<BellyPagerAdapter.ViewHolder> {

    private Activity mActivity;
    private Context mContext;
    private int[] bellyImages;

    public BellyPagerAdapter(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;

        // An entry that is not a resource gets the default id 0, and the TypedArray is recycled as
        // soon as the ids are copied into bellyImages.
        TypedArray ta = mContext.getResources().obtainTypedArray(R.array.belly_image_logo);
        int n = ta.length();
        bellyImages = new int[n];
        for (int i = 0; i < n; ++i) {
            bellyImages[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBelly;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBelly = itemView.findViewById(R.id.imageViewContainer);
        }
    }

    @NonNull
    @Override
    public BellyPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View photoView = inflater.inflate(R.layout.container_image_view, parent, false);

        return new BellyPagerAdapter.ViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(@NonNull BellyPagerAdapter.ViewHolder holder, int position) {

        Glide.with(mContext)
                .load(Integer.valueOf(bellyImages[position]))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(mActivity)))
                .into(holder.ivBelly);
    }

    @Override
    public int getItemCount() {
        // The page count equals the number of ids read, so an empty array gives an empty pager.
        return bellyImages.length;
    }
}
