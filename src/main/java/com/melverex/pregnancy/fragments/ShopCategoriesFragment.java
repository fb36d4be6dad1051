/*
 * Lists shop categories with a logo and a selected-versus-total product count for each, read from
 * the DBAdapter of the hosting ShopListActivity. onCreateView takes that adapter and the
 * activity's floating button, hides the button, and getCategories attaches the row adapter. Both
 * database counts receive the row position as their category argument. A tap on a row asks the
 * enclosing ShopParentFragment to perform a fragment transaction for that position.
 */
package com.melverex.pregnancy.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ShopListActivity;
import com.melverex.pregnancy.database.DBAdapter;

public class ShopCategoriesFragment extends ShopRootFragment {

    private View rootView;
    private RecyclerView mRecyclerView;
    /**
     * Null unless the host is a ShopListActivity; without it getCategories attaches no adapter.
     */
    private DBAdapter mDBAdapter;
    private FloatingActionButton fab_shop;

    public ShopCategoriesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_shop_categories, container, false);

        if (getActivity() instanceof ShopListActivity) {
            mDBAdapter = ((ShopListActivity)getActivity()).getDBAdapter();
            fab_shop = ((ShopListActivity) getActivity()).getFab_shop();
            fab_shop.hide();
        }

        mRecyclerView = rootView.findViewById(R.id.recyclerShopCategories);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        getCategories();

        return rootView;
    }

    private void getCategories() {
        // Both checks must pass because every row bind queries mDBAdapter. If either is missing,
        // the list has no adapter and shows nothing.
        if (null != mRecyclerView) {
            if (null != mDBAdapter) {

                AdapterShopRV rv = new AdapterShopRV(mRecyclerView.getContext());
                mRecyclerView.setAdapter(rv);
                // Tells the RecyclerView that its own size does not change when the adapter's
                // contents change.
                mRecyclerView.setHasFixedSize(true);

            }
        }
    }

    /**
     * Adapter to display the list of shop categories
     *
     */
     class AdapterShopRV extends RecyclerView.Adapter<ViewHolder> {
        String[] categories;
        int[] logos;

        /**
         * Titles come from the categories array and one drawable id per title from shop_logos;
         * entries without a resource give 0. The TypedArray is recycled after the ids are copied.
         */
        private AdapterShopRV(Context context) {
            Resources resources = context.getResources();

            categories = resources.getStringArray(R.array.categories);

            TypedArray a = resources.obtainTypedArray(R.array.shop_logos);
            int len = categories.length;
            logos = new int[len];
            for (int i = 0; i < len; i++) {
                logos[i] = a.getResourceId(i, 0);
            }
            a.recycle();

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_shop_group, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            holder.tvCategory.setText(categories[position]);
            // The request is tied to the activity's lifecycle. SIZE_ORIGINAL asks Glide to decode
            // at the image's own dimensions rather than the view's.
            Glide.with(getActivity())
                    .load(logos[position])
                    .apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL))
                    .into(holder.ivCategory);

            // Return all goods from particular category
            Cursor cursor = mDBAdapter.totalInCategory(position);

            // Display them on screen based on the text view
            if (cursor != null && cursor.getCount() > 0) {
                // Two queries run per bind: totalInCategory gives the total and
                // totalProductSelected the selected rows, e.g. 3 of 12 shows "3/12". A null or
                // empty total cursor leaves the text blank. Both cursors are closed once counted.
                String goodsCount = String.valueOf(cursor.getCount());
                Cursor selectedCursor = mDBAdapter.totalProductSelected(position);
                String goodsSelected = String.valueOf(selectedCursor.getCount());
                selectedCursor.close();
                if (holder.tvAmount != null)
                    holder.tvAmount.setText(goodsSelected + "/" + goodsCount);
            } else {
                holder.tvAmount.setText("");
            }
            if (cursor != null) {
                cursor.close();
            }


            // Open the goods of this category on click
            holder.clCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    setFragment(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return categories.length;
        }

        /**
         * The cast means this fragment must sit as a child of a ShopParentFragment, which receives
         * the row position.
         */
        private void setFragment(int position) {
            ((ShopParentFragment)getParentFragment()).requestFragmentTransaction(position);
        }

    }

    // New class "ViewHolder" must be used to create individual items in the RecyclerView list.
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCategory, tvAmount;
        private ImageView ivCategory;
        private ConstraintLayout clCategory;

        public ViewHolder(@NonNull View view) {
            super(view);

            tvCategory = view.findViewById(R.id.tvCategoryTitle);
            ivCategory = view.findViewById(R.id.ivCategory);
            clCategory = view.findViewById(R.id.relShopGroup);
            tvAmount = view.findViewById(R.id.tvTotalProduct);
        }
    }
}
