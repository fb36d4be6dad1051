/*
 * Shows the baby-name categories as a list of cards, each with a title and a flag image, and
 * reports which one the user taps. The hosting activity must implement
 * OnListCategorySelectedListener, which onAttach checks. The inner adapter reads the category
 * names and flag drawables from resources once, binds them by position, and forwards card taps to
 * that listener. Inside NamesActivity it also sets the screen title and hides the activity's
 * floating button.
 */
package com.melverex.pregnancy.fragments.names;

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
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NamesActivity;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

public class NamesCategoryFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    OnListCategorySelectedListener mListener;
    private FloatingActionButton fab_names;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnListCategorySelectedListener) {
            mListener = (OnListCategorySelectedListener) context;
        } else {
            // Failing here reports a host that cannot receive selections at attach time rather
            // than on the first tap.
            throw new RuntimeException(context.toString()
                    + " must implement OnListCategorySelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public NamesCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_recyclerview,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewContainer);
        recyclerView.setAdapter(new AdapterNamesRV(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A failure while setting the title is logged rather than thrown, so the list still
        // appears.
        try {
            requireActivity().setTitle(getResources().getString(R.string.title_names));
        } catch (Exception e) {
            Log.e("APP_ERROR", e.getMessage());
        }

        if (requireActivity() instanceof NamesActivity) {
            fab_names = ((NamesActivity) requireActivity()).getFab_names();
        }
        // The button stays hidden while categories are listed; the field stays null when the host
        // is not NamesActivity.
        if (fab_names != null) {
            fab_names.hide();
        }
    }

    /**
     * Adapter with one row per entry of R.array.names_categories; categories and logos are
     * parallel arrays indexed by adapter position.
     */
    class AdapterNamesRV extends RecyclerView.Adapter<ViewHolder> {

        Context mContext;
        String[] categories;
        int[] logos;

        private AdapterNamesRV(Context context) {
            this.mContext = context;

            Resources resources = context.getResources();
            categories = resources.getStringArray(R.array.names_categories);

            TypedArray typedArray = resources.obtainTypedArray(R.array.names_flag_logos);

            // Logo count follows the category count, so the flag array is expected to have one
            // entry per category, in the same order.
            int size = categories.length;
            logos = new int[size]; // Create an int array with the same size

            // Read values from the TypedArray and store them in the int array
            for (int i = 0; i < size; i++) {
                logos[i] = typedArray.getResourceId(i, 0);  // Use default value if resource is not found
                Log.d("NAMES_TAG", "Position: " + i + ", Resource ID: " + logos[i]);
            }

            typedArray.recycle();   // Recycle the TypedArray to free up resources
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_names_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tvTitle.setText(categories[position]);
            // Glide loads the flag drawable id fitted to the view and decoded as ARGB_8888.
            Glide.with(mContext)
                    .load(logos[position])
                    .apply(new RequestOptions()
                            .fitCenter()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                    )
                    .into(holder.ivFlag);

            holder.cvNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time rather than captured at
                    // bind time, so it stays correct if rows move after binding.
                    mListener.onListSelected(holder.getBindingAdapterPosition());
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.length;
        }
    }

    /**
     * Caches the card, title and flag views of one row so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cvNames;
        private TextView tvTitle;
        private ImageView ivFlag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cvNames = itemView.findViewById(R.id.cardViewNames);
            ivFlag = itemView.findViewById(R.id.ivNamesFlag);
            tvTitle = itemView.findViewById(R.id.tvNamesTitle);
        }
    }
}
