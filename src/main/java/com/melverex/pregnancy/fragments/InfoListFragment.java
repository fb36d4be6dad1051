/*
 * Lists info categories as cards, each with a name and a logo, and reports a tapped card's
 * position to the host activity. The host must implement OnListCategorySelectedListener; onAttach
 * checks this and onDetach clears the reference. The inner adapter reads the names and logo ids
 * from resources once when it is built. The inner ViewHolder caches each row's card, image and
 * text views for binding.
 */
package com.melverex.pregnancy.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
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
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

public class InfoListFragment extends Fragment {

    private RecyclerView recyclerInfo;
    private View view;

    OnListCategorySelectedListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Failing here makes a host that cannot receive selections crash when the fragment
        // attaches, not later on the first tap.
        if (context instanceof OnListCategorySelectedListener) {
            mListener = (OnListCategorySelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListCategorySelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropping the reference stops the detached fragment from holding on to the activity.
        mListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_info, container, false);
        init();
        return view;
    }

    private void init() {
        recyclerInfo = view.findViewById(R.id.infoListRV);
        // The adapter is built with the list's context because its constructor reads the resource
        // arrays straight away.
        AdapterInfoRV adapter = new AdapterInfoRV(recyclerInfo.getContext());
        recyclerInfo.setAdapter(adapter);
        // Fixed size tells RecyclerView that changes to the items do not change the list's own
        // dimensions.
        recyclerInfo.setHasFixedSize(true);
        recyclerInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        getActivity().setTitle(getResources().getString(R.string.title_info));
    }

    class AdapterInfoRV extends RecyclerView.Adapter<ViewHolder> {
        String[] categories;
        int[] logos;

        /**
         * logos is sized from categories so both arrays stay index-aligned. A logo entry that is
         * not a resource reference becomes 0 through getResourceId's default.
         */
        private AdapterInfoRV(Context context) {
            Resources resources = context.getResources();
            categories = resources.getStringArray(R.array.info_categories);
            TypedArray ta = resources.obtainTypedArray(R.array.info_logos);
            logos = new int[categories.length];

            for (int i = 0; i < logos.length; i++) {
                logos[i] = ta.getResourceId(i, 0);
            }
            ta.recycle();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info_list, parent, false));

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.tvCategory.setText(categories[position]);

            // Glide ties this request to the activity's lifecycle and loads the logo by resource
            // id at its original size, scaled with fitCenter.
            Glide.with(getActivity())
                    .load(logos[position])
                    .apply(new RequestOptions()
                            .fitCenter()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .override(Target.SIZE_ORIGINAL))
                    .into(holder.ivCategory);
            holder.cvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the value captured when this row was bound. notifyDataSetChanged
                    // then rebinds every row, so each click listener gets a fresh position.
                    mListener.onListSelected(position);
                    notifyDataSetChanged();

                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows the category names; logos has the same length by construction.
            return categories.length;
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cvCategory;
        private ImageView ivCategory;
        private TextView tvCategory;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cvCategory = itemView.findViewById(R.id.cardViewCategoryInfo);
            ivCategory = itemView.findViewById(R.id.imageCategoryInfo);
            tvCategory = itemView.findViewById(R.id.textCategoryInfo);
        }
    }
}
