/*
 * Lists the entries of one guide section in a vertical RecyclerView inside GuideSubActivity and
 * reports taps to the host. The section comes from the activity's "extra_manual_position" extra.
 * The adapter constructor uses it to load parallel arrays of names and image ids once, and it also
 * sets the activity title. A tapped row's index goes to the host's OnListCategorySelectedListener;
 * on tablets the adapter also remembers the tapped row and colours its card.
 */
package com.melverex.pregnancy.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.GuideSubActivity;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

public class GuideListFragment extends Fragment {
    /**
     * Host callback, set in onAttach and cleared in onDetach, so it is only valid while the
     * fragment is attached.
     */
    OnListCategorySelectedListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException at attach time if the host does not implement the listener,
        // because row taps would have nowhere to go.
        if (context instanceof OnListCategorySelectedListener) {
            mListener = (OnListCategorySelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnListCategorySelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_list, container, false);
        RecyclerView secondRV = view.findViewById(R.id.recyclerViewSecond);
        // The adapter reads resources through the RecyclerView's context but casts getActivity()
        // to GuideSubActivity, so the fragment must be hosted there. setHasFixedSize tells the
        // RecyclerView that adapter changes do not alter its own size.
        secondRV.setAdapter(new AdapterSecondRV(secondRV.getContext()));
        secondRV.setHasFixedSize(true);
        LinearLayoutManager secondLLM = new LinearLayoutManager(getActivity());
        secondRV.setLayoutManager(secondLLM);
        return view;
    }

    /**
     * Holds the icon, title and card views for one row_guide_item row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mTextView;
        private CardView mCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imageTitle);
            mTextView = itemView.findViewById(R.id.textTitle);
            mCardView = itemView.findViewById(R.id.cardViewTitle);
        }
    }

    class AdapterSecondRV extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Index of the highlighted row. It starts at 0, so on tablets the first row is highlighted
         * before any tap.
         */
        int row_index = 0;
        /**
         * names and images are parallel arrays: images[i] is the drawable id for names[i].
         */
        String[] names;
        int[] images;

        /**
         * Picks the arrays for section 0 to 6 and sets the activity title from manual_categories
         * at that same index. Any other value falls back to section 0's arrays and leaves the
         * title unchanged. Each branch copies the resource ids out of the TypedArray before
         * recycling it.
         */
        public AdapterSecondRV(Context context) {
            Resources resources = context.getResources();
            GuideSubActivity mGuideSubActivity = (GuideSubActivity) getActivity();

            final String[] category = getResources().getStringArray(R.array.manual_categories);
            TypedArray typedArray;
            int i;
            int mManualPosition = mGuideSubActivity.getIntent().getIntExtra("extra_manual_position", 0);

            if (mManualPosition == 0) {
                names = resources.getStringArray(R.array.env_category);
                typedArray = resources.obtainTypedArray(R.array.env_image_category);
                // images is sized from names, so it has exactly one slot per name. An index the
                // typed array cannot resolve reads as id 0.
                int length = names.length;
                images = new int[length];
                for (i = 0; i < length; i++) {
                    images[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
                mGuideSubActivity.setTitle(category[0]);

            } else if (mManualPosition == 1) {
                names = resources.getStringArray(R.array.food_category);
                typedArray = resources.obtainTypedArray(R.array.food_image_category);
                int length = names.length;
                images = new int[length];
                for (i = 0; i < length; i++) {
                    images[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
                mGuideSubActivity.setTitle(category[1]);

            } else if (mManualPosition == 2) {
                names = resources.getStringArray(R.array.sport_category);
                typedArray = resources.obtainTypedArray(R.array.sport_image_category);
                int length = names.length;
                images = new int[length];
                for (i = 0; i < length; i++) {
                    images[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
                mGuideSubActivity.setTitle(category[2]);

            } else if (mManualPosition == 3) {
                names = resources.getStringArray(R.array.sex_category);
                typedArray = resources.obtainTypedArray(R.array.sex_image_category);
                int length = names.length;
                images = new int[length];
                for (i = 0; i < length; i++) {
                    images[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
                mGuideSubActivity.setTitle(category[3]);

            } else if (mManualPosition == 4) {
                names = resources.getStringArray(R.array.relax_category);
                typedArray = resources.obtainTypedArray(R.array.relax_image_category);
                int length = names.length;
                images = new int[length];
                for (i = 0; i < length; i++) {
                    images[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
                mGuideSubActivity.setTitle(category[4]);

            } else if (mManualPosition == 5) {
                names = resources.getStringArray(R.array.problem_pregnancy_category);
                typedArray = resources.obtainTypedArray(R.array.problem_image_pregnancy_category);
                int length = names.length;
                images = new int[length];
                for (i = 0; i < length; i++) {
                    images[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
                mGuideSubActivity.setTitle(category[5]);

            } else if (mManualPosition == 6) {
                names = resources.getStringArray(R.array.before_birth_category);
                typedArray = resources.obtainTypedArray(R.array.before_image_birth_category);
                int length = names.length;
                images = new int[length];
                for (i = 0; i < length; i++) {
                    images[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
                mGuideSubActivity.setTitle(category[6]);

            } else {
                names = resources.getStringArray(R.array.env_category);
                typedArray = resources.obtainTypedArray(R.array.env_image_category);
                int length = names.length;
                images = new int[length];
                for (i = 0; i < length; i++) {
                    images[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.row_guide_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.mTextView.setText(names[position]);

            // The image is decoded at its original size in ARGB_8888, then fitted centred into the
            // row's ImageView.
            Glide.with(getActivity()).load(images[position])
                    .apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL))
                    .into(holder.mImageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the position captured when this row was bound, while
                    // row_index below takes the holder's current adapter position.
                    mListener.onListSelected(position);
                    row_index = holder.getAdapterPosition();
                    // notifyDataSetChanged rebinds every row, so the previously highlighted card
                    // turns white and the tapped one turns blue.
                    notifyDataSetChanged();
                }
            });
            GuideSubActivity mGuideSubActivity = (GuideSubActivity) getActivity();
            // The tablet flag is read from the host on every bind. On phones the card colour is
            // never set here, so it keeps whatever the layout gives it.
            boolean isTablet = mGuideSubActivity.getTablet();

            // On tablets the selected row is highlighted
            if (isTablet) {
                if (row_index == position) {
                    holder.mCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(),
                            R.color.blueX));
                } else {
                    holder.mCardView.setCardBackgroundColor(Color.WHITE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count follows names; images always has the same length.
            return names.length;
        }
    }
}
