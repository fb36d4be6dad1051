/*
 * Shows one card per bag category, with an image and the number of selected items in that bag, and
 * reports a tapped card to the host. The host must implement OnListCategorySelectedListener, or
 * onAttach throws. It is also expected to be BagActivity, which supplies the database adapter and
 * the floating action button that this screen hides. A card's row position is passed straight to
 * getItemsInBag as the bag position, so the bag_categories order must match the stored bags.
 * Counts are read from the database again on every bind.
 */
package com.melverex.pregnancy.fragments.bag;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.BagActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;
import com.melverex.pregnancy.model.bag.BagModel;

import java.util.List;

public class BagListFragment extends Fragment {

    /**
     * Host callback set in onAttach and cleared in onDetach; row clicks call it with the tapped
     * position.
     */
    OnListCategorySelectedListener mListener;
    private DBAdapter mDBAdapter;
    private FloatingActionButton fab_bag;


    public BagListFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot receive category taps, instead of when a card
        // is clicked.
        if (!(context instanceof OnListCategorySelectedListener))
            throw new RuntimeException(context.toString()
                    + " must implement OnListCategorySelectedListener");

        mListener = (OnListCategorySelectedListener) context;
        if (context instanceof BagActivity) {
            mDBAdapter = ((BagActivity) context).getDBAdapter();
        } else {
            // Log this occurrence with Crashlytics
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected BagActivity"));
        }

        // Set custom keys for Crashlytics to log important runtime data
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", this.getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detached host activity.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvContainerEn = view.findViewById(R.id.recyclerViewContainer);

        // Ensure mDBAdapter is initialized
        if (mDBAdapter == null) {
            // Retries fetching the adapter from the activity when onAttach could not set it.
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof BagActivity) {
                mDBAdapter = ((BagActivity) requireActivity()).getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of BagActivity in onViewCreated");
            }
        }

        rvContainerEn.setAdapter(new AdapterBagRV(rvContainerEn.getContext(), mDBAdapter));
        // Declares that changes to the list's contents do not change the RecyclerView's own size,
        // letting it skip some layout work.
        rvContainerEn.setHasFixedSize(true);
        rvContainerEn.setLayoutManager(new LinearLayoutManager(getContext()));
        try {
            // If setting the title throws, the error is logged and the previous title stays.
            requireActivity().setTitle(getResources().getString(R.string.title_hospital_bag));
        } catch (Exception e) {
            Log.e("APP_ERROR", e.getMessage());
        }

        // fab inFragment
        if (requireActivity() instanceof BagActivity) {
            fab_bag = ((BagActivity) requireActivity()).getFab_bag();
        }

        if (fab_bag != null) {
            // The add button is hidden here because items are added only from a single bag's
            // screen.
            fab_bag.hide();
        }

    }

    private static String getWhomBag(int position) {
        String whom;
        switch (position) {
            case 0:
                whom = "mom";
                break;
            case 1:
                whom = "partner";
                break;
            case 2:
                whom = "baby";
                break;
            default:
                whom = "";
        }
        return whom;
    }

    /**
     * Inner, not static, so rows can reach mListener and requireActivity of the enclosing
     * fragment.
     */
    class AdapterBagRV extends RecyclerView.Adapter<ViewHolder> {
        String[] categories;
        int[] logos;
        private DBAdapter mDBAdapter;

        private AdapterBagRV(Context context, DBAdapter dbAdapter) {
            mDBAdapter = dbAdapter;
            Resources res = context.getResources();
            categories = res.getStringArray(R.array.bag_categories);
            // Logos are read by index for each category; a missing resource gives 0, and recycle
            // releases the TypedArray once the ids are copied.
            TypedArray imgs = res.obtainTypedArray(R.array.bag_logos);
            final int count = categories.length;
            logos = new int[count];
            for (int i = 0; i < count; i++) {
                logos[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bag_category,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // The row position doubles as the bag position, so each bind queries the database for
            // that bag.
            final List<BagModel> items = mDBAdapter.getItemsInBag(position);
            holder.tvCategory.setText(categories[position]);
            // Glide loads the logo tied to the activity's lifecycle, at its original size and in
            // full 32-bit color.
            Glide
                    .with(requireActivity())
                    .load(logos[position])
                    .apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL))
                    .into(holder.ivCategory);

            int selectedItemInBag = countSelectedItemsInBag(items);
            holder.tvAmount.setText(String.valueOf(selectedItemInBag));

            holder.cvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not taken from the bind-time value,
                    // because rows may have moved since; NO_POSITION means the row is being
                    // updated and the click is ignored.
                    int clickedPosition = holder.getBindingAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mListener.onListSelected(clickedPosition);
                    // Rebinds all cards after the host is notified, which re-reads each bag's
                    // selected count.
                    notifyDataSetChanged();
                }
            });

        }

        /**
         * Counts items whose selected flag equals 1; for flags 1, 0, 1 the result is 2, and an
         * empty bag gives 0.
         */
        private int countSelectedItemsInBag(List<BagModel> items) {
            int countSelected = 0;
            for (BagModel item : items) {
                if (item.getSelected() == 1) {
                    countSelected++;
                }
            }
            return countSelected;
        }

        @Override
        public int getItemCount() {
            // One row per category string, so the logo array sized from the same length covers
            // every position.
            return categories.length;
        }
    }

    // viewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCategory;
        private CardView cvCategory;
        private ImageView ivCategory;
        private TextView tvAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and reused on each bind.
            cvCategory = itemView.findViewById(R.id.cardViewCategoryBag);
            ivCategory = itemView.findViewById(R.id.imageCategoryBag);
            tvCategory = itemView.findViewById(R.id.textCategoryBag);
            tvAmount = itemView.findViewById(R.id.textAmountBag);
        }

    }
}
