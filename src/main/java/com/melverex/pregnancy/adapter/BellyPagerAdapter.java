/*
 * Feeds a RecyclerView-backed pager with one image page per entry of the belly_image_logo resource
 * array. The constructor copies the array's drawable ids into an int array and releases the
 * TypedArray. Each bind loads that id with Glide, bypassing both memory and disk caches, and shows
 * the theme background color until the image appears.
 */
package com.melverex.pregnancy.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.ThemeUtils;

public class BellyPagerAdapter extends RecyclerView.Adapter<BellyPagerAdapter.ViewHolder> {

    private Activity mActivity;
    private int[] bellyImages;

    public BellyPagerAdapter(Activity activity) {
        mActivity = activity;
        TypedArray ta = mActivity.getResources().obtainTypedArray(R.array.belly_image_logo);
        int n = ta.length();

        bellyImages = new int[n];
        for (int i = 0; i < n; ++i) {
            // An entry that is not a resource yields the default 0, which is then passed to Glide
            // like any other id.
            bellyImages[i] = ta.getResourceId(i, 0);
        }
        // The copied ids are plain ints and stay valid after recycling, but ta must not be read
        // past this line.
        ta.recycle();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBelly;

        public ViewHolder(View v) {
            super(v);
            ivBelly = (ImageView) v.findViewById(R.id.bellyLogoImageView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_belly, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.
                with(mActivity).
                load(bellyImages[position]).
                skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                centerInside().
                placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(mActivity))).
                into(holder.ivBelly);
    }

    @Override
    public int getItemCount() {
        // The page count equals the number of ids read, which keeps every bound position inside
        // bellyImages.
        return bellyImages.length;
    }
}
