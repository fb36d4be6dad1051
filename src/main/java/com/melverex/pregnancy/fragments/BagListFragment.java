/*
 * Shows the list of hospital-bag categories with a logo and the number of stored items for each,
 * and reports a tapped row to the host. onAttach requires the host context to implement
 * OnListCategorySelectedListener. onCreateView borrows the FAB, bottom navigation and DBAdapter
 * from HospitalBagCategoryActivity, then init wires an inner RecyclerView adapter. That adapter
 * reads names and logos from resources and queries a count per row on each bind.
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
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.HospitalBagCategoryActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

public class BagListFragment extends Fragment {
    private View view;
    private RecyclerView recyclerBag;
    private FloatingActionButton fab_bag;
    private BottomNavigationView bottomNavigation;
    private DBAdapter mDBAdapter;
    OnListCategorySelectedListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the selection listener; any other context fails at once with a
        // RuntimeException.
        if (context instanceof OnListCategorySelectedListener) {
            mListener = (OnListCategorySelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListCategorySelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment no longer refers to the departed host.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bag_list, container, false);

        if (getActivity() instanceof HospitalBagCategoryActivity) {
            fab_bag = ((HospitalBagCategoryActivity) getActivity()).getFab_bag();
            bottomNavigation = ((HospitalBagCategoryActivity) getActivity()).getBottomNav();
            mDBAdapter = ((HospitalBagCategoryActivity) getActivity()).getDBAdapter();
            ((HospitalBagCategoryActivity) getActivity()).slideUp(bottomNavigation);
        }

        // The list screen has no add action, so the shared FAB is hidden here; the detail screen
        // shows it again.
        fab_bag.hide();
        init();
        setHasOptionsMenu(true);

        return view;


    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the bottom navigation visible again on every return to this screen.
        bottomNavigation.setVisibility(View.VISIBLE);
    }


    private void init() {
        recyclerBag = view.findViewById(R.id.bagRV);
        AdapterBagRV adapter = new AdapterBagRV(recyclerBag.getContext());
        recyclerBag.setAdapter(adapter);
        recyclerBag.setHasFixedSize(true);
        recyclerBag.setLayoutManager(new LinearLayoutManager(getContext()));

        getActivity().setTitle(getResources().getString(R.string.title_hospital_bag));
    }

    /**
     * Same index-to-owner mapping as BagDetailFragment: row 0 is "mom", 1 "partner", 2 "baby", and
     * any later row gets an empty key.
     */
    private static String getWhomBag(int positionBag) {
        return (positionBag == 0) ? "mom" : (positionBag == 1) ? "partner" : (positionBag == 2) ? "baby" : "";
    }


    /**
     * Inner class so it can reach the fragment's DBAdapter, listener and activity.
     */
    class AdapterBagRV extends RecyclerView.Adapter<ViewHolder> {
        String[] categories;
        int[] logos;

        private AdapterBagRV(Context context) {
            Resources resources = context.getResources();
            categories = resources.getStringArray(R.array.bag_categories);

            TypedArray categoryLogos = resources.obtainTypedArray(R.array.bag_logos);
            // The logo array is sized by the category count, so the two arrays stay parallel; an
            // entry without a resource becomes 0.
            final int length = categories.length;
            logos = new int[length];
            for (int i = 0; i < length; i++) {
                logos[i] = categoryLogos.getResourceId(i, 0);
            }
            categoryLogos.recycle();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_bag_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.tvCategory.setText(categories[position]);
            // Loads the logo at its original size in full ARGB_8888 colour, then fits it to the
            // view.
            Glide.with(getActivity())
                    .load(logos[position])
                    .apply(new RequestOptions()
                            .fitCenter()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .override(Target.SIZE_ORIGINAL))
                    .into(holder.ivCategory);
            // Counts the rows for this category by the cursor's size; a null or empty cursor shows
            // "0", and the cursor is closed right after reading.
            Cursor cursor = mDBAdapter.totalBagInCategorySelected(getWhomBag(position));
            if (cursor != null && cursor.getCount() != 0) {
                final int innerCount = cursor.getCount();
                holder.tvAmount.setText(String.valueOf(innerCount));
            } else {
                holder.tvAmount.setText("0");
            }
            if (cursor != null) {
                cursor.close();
            }

            holder.cvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row position to the host, which then opens that category.
                    mListener.onListSelected(position);
                    // Rebinds every row, so each count is queried again.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.length;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cvCategory;
        private ImageView ivCategory;
        private TextView tvCategory;
        private TextView tvAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cvCategory = itemView.findViewById(R.id.cardViewCategoryBag);
            ivCategory = itemView.findViewById(R.id.imageCategoryBag);
            tvCategory = itemView.findViewById(R.id.textCategoryBag);
            tvAmount = itemView.findViewById(R.id.textAmountBag);
        }
    }
}
