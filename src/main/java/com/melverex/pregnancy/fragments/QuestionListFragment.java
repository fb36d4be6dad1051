/*
 * Lists question categories, each with a logo and the number of stored questions in it, plus a
 * card that opens the user's own questions. The host must implement
 * OnListCategorySelectedListener, which onAttach checks. When the host is a QuestionActivity,
 * onCreateView borrows its floating button and DBAdapter before init builds the list. The row
 * adapter reads display titles and logos from resources and uses the same row position to pick a
 * database key from categoriesQuestion, so the two string arrays are read in parallel. Tapping a
 * row reports its position to the listener, and tapping the card swaps in QuestionMyFragment.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

public class QuestionListFragment extends Fragment {

    private FloatingActionButton fab_question;
    private RecyclerView recyclerQuestion;
    /**
     * Set in onAttach from the host and cleared in onDetach, so row clicks reach the host only
     * while the fragment is attached.
     */
    OnListCategorySelectedListener mListener;
    private CardView cvQuestion;
    /**
     * Taken from the hosting QuestionActivity; every bound row queries it for its category count.
     */
    private DBAdapter mDBAdapter;
    private View view;
    /**
     * Database category keys, read before init runs. Entry i must line up with row i of the
     * adapter's display titles, because getItemCount uses the display array's length, not this
     * one.
     */
    private String[] categoriesQuestion;

    public QuestionListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnListCategorySelectedListener) {
            mListener = (OnListCategorySelectedListener) context;
        } else {
            // Fails at attach time rather than on the first row click, where mListener is
            // dereferenced.
            throw new RuntimeException(context.toString() + " must implement OnListCategorySelectedListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_question_list, container, false);

        categoriesQuestion = getResources().getStringArray(R.array.question_categories_array);

        if (getActivity() instanceof QuestionActivity) {
            fab_question = ((QuestionActivity) getActivity()).getFab_question();
            mDBAdapter = ((QuestionActivity) getActivity()).getDBAdapter();
        }

        // Expects the host to be a QuestionActivity, the only branch that sets fab_question.
        fab_question.hide();

        init();

        setHasOptionsMenu(true);

        return view;
    }



    private void init() {

        recyclerQuestion = (RecyclerView) view.findViewById(R.id.questionRV);

        // The adapter uses this context only to load resources. Its rows query mDBAdapter while
        // binding, so init must run after mDBAdapter has been taken from the activity.
        AdapterQuestionRV rv = new AdapterQuestionRV(recyclerQuestion.getContext());
        recyclerQuestion.setAdapter(rv);
        recyclerQuestion.setHasFixedSize(true);
        recyclerQuestion.setLayoutManager(new LinearLayoutManager(getContext()));

        cvQuestion = (CardView) view.findViewById(R.id.cvMyQuestion);

        cvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionMyFragment fragment = new QuestionMyFragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Replaces whatever sits in list_container_question and records the change on the
                // back stack, so Back returns to this category list.
                ft.replace(R.id.list_container_question, fragment, "Question_List_Fragment");
                ft.addToBackStack(null);
                ft.commit();
            }
        });

    }

    /**
     * Adapter to display the list of question categories from string array
     *
     */
    class AdapterQuestionRV extends RecyclerView.Adapter<ViewHolder> {
        String[] categories;
        int[] logos;

        /**
         * Loads titles from question_categories and resolves one drawable id per title from
         * question_logos; a logo entry without a resource yields 0. The TypedArray is recycled
         * once the ids have been copied into logos.
         */
        private AdapterQuestionRV(Context context) {
            Resources resources = context.getResources();

            categories = resources.getStringArray(R.array.question_categories);

            TypedArray a = resources.obtainTypedArray(R.array.question_logos);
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
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_question_category, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            holder.tvCategory.setText(categories[position]);
            Glide.with(getActivity())
                    .load(logos[position])
                    .apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL))
                    .into(holder.ivCategory);

            // Fetch number of questions for each category, if they are present
            Cursor cursor = mDBAdapter.totalQuestionInCategorySelected(categoriesQuestion[position]);

            // Display them on screen based on the text view
            if (cursor != null && cursor.getCount() != 0) {
                // The row count of the cursor is the question count for
                // categoriesQuestion[position], e.g. seven matching rows show "7"; a null or empty
                // cursor falls through to "0".
                int questionInDB = cursor.getCount();
                holder.tvAmount.setText(String.valueOf(questionInDB));
            } else {
                holder.tvAmount.setText("0");
            }
            // Closed on every bind, since only the count is kept.
            if (cursor != null) {
                cursor.close();
            }


            holder.cvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row position rather than the category key or title.
                    mListener.onListSelected(position);

                    // Rebinds every row, which re-runs each count query so the amounts are read
                    // from the database again.
                    AdapterQuestionRV.this.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return categories.length;
        }

    }

    // New class "ViewHolder" must be used to create individual items in the RecyclerView list.
    class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cvCategory;
        private ImageView ivCategory;
        private TextView tvCategory, tvAmount;

        public ViewHolder(@NonNull View view) {
            super(view);

            cvCategory = (CardView) view.findViewById(R.id.cardViewCategoryQuestion);
            ivCategory = (ImageView) view.findViewById(R.id.imageCategoryQuestion);
            tvCategory = (TextView) view.findViewById(R.id.textCategoryQuestion);
            tvAmount = (TextView) view.findViewById(R.id.textAmountQuestion);
        }
    }

    private static String getCategoryQuestion(int tag) {
        String category = "";
        return category;
    }

}
