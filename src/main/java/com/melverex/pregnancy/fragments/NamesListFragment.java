/*
 * Lists the name categories with a flag image on each row, and reports the index of a tapped row
 * to the host through OnListCategorySelectedListener. Titles come from names_categories and images
 * from names_flag_logos, both read once when the adapter is built. The shared FAB from
 * NamesActivity is hidden while this list is shown.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NamesActivity;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

public class NamesListFragment extends Fragment {
    private View view;
    private RecyclerView recyclerNames;

    private FloatingActionButton fab_names;
    /**
     * Set in onAttach to the host itself and cleared in onDetach, so it is only set while the
     * fragment is attached.
     */
    OnListCategorySelectedListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attach fail at once with a
        // RuntimeException, rather than on the first tap.
        if (context instanceof OnListCategorySelectedListener) {
            mListener = (OnListCategorySelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListCategorySelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_names_list, container, false);

        if (getActivity() instanceof NamesActivity) {
            fab_names = ((NamesActivity) getActivity()).getFab_names();
        }

        // The FAB belongs to NamesActivity; hiding it here keeps the add button off the category
        // screen.
        fab_names.hide();

        init();

        setHasOptionsMenu(true);

        return view;
    }

    private void init() {
        recyclerNames = view.findViewById(R.id.namesListRV);
        // The adapter reads both resource arrays through the RecyclerView's context when it is
        // built.
        AdapterNamesRV adapter = new AdapterNamesRV(recyclerNames.getContext());
        recyclerNames.setAdapter(adapter);
        // Fixed size is set because the row count is the length of a resource array, which does
        // not change while the list is shown.
        recyclerNames.setHasFixedSize(true);
        recyclerNames.setLayoutManager(new LinearLayoutManager(getContext()));

        getActivity().setTitle(getResources().getString(R.string.title_names));
    }

    /**
     * Holds parallel arrays: categories[i] is the title and logos[i] the flag drawable id for row
     * i.
     */
    class AdapterNamesRV extends RecyclerView.Adapter<ViewHolder> {
        String[] categories;
        int[] logos;

        private AdapterNamesRV(Context context) {
            Resources resources = context.getResources();

            categories = resources.getStringArray(R.array.names_categories);
            TypedArray a = resources.obtainTypedArray(R.array.names_flag_logos);

            // logos is sized by the number of titles, so both arrays index the same rows. An entry
            // with no resource id gets the default of 0 from getResourceId.
            final int length = categories.length;
            logos = new int[length];

            for (int i = 0; i < length; i++) {
                logos[i] = a.getResourceId(i, 0);
            }
            // The typed array is recycled once the ids are copied out, as TypedArray requires.
            a.recycle();
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_names_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Glide loads the flag at its original size in ARGB_8888 and fits it centred in the
            // image view.
            holder.tvTitle.setText(categories[position]);
            // image loading library - Glide
            Glide.with(NamesListFragment.this.getActivity())
                    .load(logos[position])
                    .apply(new RequestOptions()
                    .fitCenter()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL))
                    .into(holder.ivFlag);

            // The listener captures the position at bind time. A tap passes that index to the host
            // and then rebinds all rows.
            holder.cvNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListSelected(position);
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
     * Caches the card, flag image and title views of one row, so binding does not search the
     * layout again.
     */
    class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private CardView cvNames;
        private ImageView ivFlag;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            cvNames = itemView.findViewById(R.id.cardViewNames);
            ivFlag = itemView.findViewById(R.id.ivNamesFlag);
            tvTitle = itemView.findViewById(R.id.tvNamesTitle);
        }
    }
}
