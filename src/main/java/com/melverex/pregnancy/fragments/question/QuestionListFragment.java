/*
 * Shows the question category menu: one card per entry of question_categories, with a logo and,
 * for the category rows, how many questions in that category are selected. The first row opens
 * QuestionMyFragment in list_container and adds it to the back stack; any other row reports its
 * position minus one to the host through OnListCategorySelectedListener. onAttach requires the
 * host to implement that listener and takes the DBAdapter from QuestionActivity. onViewCreated
 * also hides the activity's floating button and sets the title.
 */
package com.melverex.pregnancy.fragments.question;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;
import com.melverex.pregnancy.model.question.QuestionModel;

import java.util.List;

public class QuestionListFragment extends Fragment {

    // Container Activity must implement this interface
    OnListCategorySelectedListener mListener;
    /**
     * Shared with QuestionDetailFragment through the activity; this list hides it because adding
     * applies only inside a category.
     */
    private FloatingActionButton fab_question;
    /**
     * Each row's selected count is read from the database through this adapter when the row is
     * bound.
     */
    private DBAdapter mDBAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        if (context instanceof OnListCategorySelectedListener) {
            mListener = (OnListCategorySelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListCategorySelectedListener");
        }
        if (context instanceof QuestionActivity) {
            mDBAdapter = ((QuestionActivity) context).getDBAdapter();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected QuestionActivity"));
        }
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);
    }

    @Override
    public void onDetach() {
        // Drops the reference to the host so the fragment does not hold on to the activity after
        // it leaves.
        super.onDetach();
        mListener = null;
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "Recycle"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewContainer);

        if (mDBAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof QuestionActivity) {
                mDBAdapter = ((QuestionActivity) requireActivity()).getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of QuestionActivity in onViewCreated");
            }
        }

        // Names and logos are read once, when the adapter is built; the counts are read again
        // every time a row is bound.
        AdapterQuestionRV adapter = new AdapterQuestionRV(recyclerView.getContext());
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that adapter changes never change its own size, so
        // notifyDataSetChanged does not force a new layout of the container.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Calling Activity to call FAB
        if (requireActivity() instanceof QuestionActivity){
            fab_question = ((QuestionActivity) requireActivity()).getFab_question();
        }
        // Hidden here and shown again by QuestionDetailFragment when a category opens.
        if (fab_question != null) {
            fab_question.hide();
        }
        if (requireActivity() instanceof QuestionActivity) {     // Change the activity title...
            try {
                requireActivity().setTitle(getResources().getString(R.string.title_visits_questions));
            } catch (Exception e) {
                Log.e("myLogs", e.getMessage());
            }
        }
    }

    /**
     * Keeps category names and logo ids as parallel arrays indexed by adapter position; logos is
     * sized to categories, so both arrays cover every row.
     */
    class AdapterQuestionRV extends RecyclerView.Adapter<ViewHolder> {
        String[] categories;
        int[] logos;

        private AdapterQuestionRV(Context context) {
            Resources resources = context.getResources();
            categories = resources.getStringArray(R.array.question_categories);
            // Logos are resource ids read from a typed array; getResourceId returns 0 when an
            // entry has none, and the typed array is recycled once the ids are copied.
            TypedArray a = resources.obtainTypedArray(R.array.question_logos);
            logos = new int[categories.length];
            for (int i = 0; i < logos.length; i++) {
                logos[i] = a.getResourceId(i, 0);
            }
            a.recycle();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_simple_category_colored, parent, false);
            return new ViewHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            holder.tvCategory.setText(categories[position]);
            // Glide loads each logo into the row's image view in ARGB_8888 and scales it with
            // fitCenter.
            Glide.with(requireActivity())
                    .load(logos[position])
                    .apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888))
                    .into(holder.ivCategory);

            // Row 0 is the "my questions" entry and shows no count; row n counts category n - 1,
            // so row 3 shows selected questions of category 2, the same index
            // QuestionDetailFragment uses.
            if (holder.getBindingAdapterPosition() != 0) {
                int count_questions_textSize = 0;
                int position_rv = holder.getBindingAdapterPosition() - 1;
                // Runs one database query for each row bound, including rows bound again during
                // scrolling.
                List<QuestionModel> list = mDBAdapter.getQuestionsInCategory(position_rv);
                count_questions_textSize = countSelectedItemsInCategory(list);
                holder.tvAmount.setText(String.valueOf(count_questions_textSize));
            } else {
                holder.tvAmount.setText("");
            }

            holder.cvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();
                    // NO_POSITION means the holder is no longer bound to an item, so the click is
                    // ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (position != 0) {
                        // The host gets the category index without the row offset;
                        // notifyDataSetChanged rebinds every row, which re-reads the counts.
                        mListener.onListSelected(position - 1);
                        notifyDataSetChanged();
                    } else {
                        //My question list
                        QuestionMyFragment myQuestionListFragment = new QuestionMyFragment();
                        FragmentTransaction myQuestionFragmentTransaction = getParentFragmentManager().beginTransaction();
                        // Replaces the content of list_container, and the back-stack entry lets
                        // Back return to this menu.
                        myQuestionFragmentTransaction.replace(R.id.list_container, myQuestionListFragment, "Question_List_Fragment");
                        myQuestionFragmentTransaction.addToBackStack(null);
                        myQuestionFragmentTransaction.commit();
                    }
                }
            });
        }

        /**
         * Counts questions whose getSelected() equals 1; an empty list gives 0.
         */
        private int countSelectedItemsInCategory(List<QuestionModel> list) {
            int i = 0;
            for (QuestionModel question : list) {
                if (question.getSelected() == 1) {
                    i++;
                }
            }
            return i;
        }

        @Override
        public int getItemCount() {
            return categories.length;
        }
    }

    /**
     * Caches the card, logo, title and count views of one row; the click listener is set on the
     * card.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cvCategory;
        private ImageView ivCategory;
        private TextView tvCategory;
        private TextView tvAmount;

        public ViewHolder(final View itemView) {
            super(itemView);
            cvCategory = itemView.findViewById(R.id.cardRowCategory) ;
            ivCategory = itemView.findViewById(R.id.imageRowCategory);
            tvCategory = itemView.findViewById(R.id.textRowCategory);
            tvAmount = itemView.findViewById(R.id.textRowAmount);
            // The count view is always made visible; row 0 shows it with empty text.
            tvAmount.setVisibility(View.VISIBLE);
        }
    }
}
