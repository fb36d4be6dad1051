/*
 * Fragment that lists the questions of one category, chosen by the "question_position" argument.
 * Attach and view creation take the database and floating button from a QuestionActivity host.
 * View creation then loads the category's items into a CategoryAdapter, adds swipe handling
 * through SwipeActionCallback, and shows the button with scroll-based hiding and an add action.
 * `position` is set in onCreate and read later by view creation and by AddQuestionClickListener,
 * so the arguments must be present when the fragment is created.
 */
package app.questions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.MultiListener;
import app.faq.SwipeActionCallback;
import app.pregnancy.db.PregnancyDao;
import model.QuestionItem;
import app.questions2.CategoryAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class QuestionListFragment extends Fragment {
    /**
     * Database category index for this list; it stays 0 when no arguments are given.
     */
    public int position;
    public PregnancyDao database;
    /**
     * This same adapter instance is handed to the swipe callback.
     */
    public CategoryAdapter adapter;
    public FloatingActionButton fab;
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof QuestionActivity) {
            QuestionActivity questionActivity = (QuestionActivity) context;
            database = questionActivity.dbAdapter;
        } else
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected QuestionActivity"));

        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", database != null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String[] questionType = getResources().getStringArray(R.array.question_category_titles);
            // A missing key yields 0 from the Bundle, which selects the first category.
            position = getArguments().getInt("question_position");
            try {
                // The title array is one entry ahead of the question position
                if ((position + 1) <= questionType.length) {
                    QuestionActivity questionActivity = (QuestionActivity) requireActivity();
                    questionActivity.setTitle(questionType[position + 1]);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("myLogs", e.getMessage());
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        if (database == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof QuestionActivity) {
                QuestionActivity questionActivity = (QuestionActivity) requireActivity();
                database = questionActivity.dbAdapter;
            } else
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of QuestionActivity in onViewCreated");
        }
        // Items for the category at position are read once per view creation and go straight into
        // the adapter's items field.
        ArrayList<QuestionItem> questions = database.getQuestionsByCategory(position);
        Context context2 = requireContext();
        MultiListener listener = new MultiListener(this, 24);
        CategoryAdapter questionAdapter = new CategoryAdapter();
        questionAdapter.context = context2;
        questionAdapter.listener = listener;
        questionAdapter.items = questions;
        questionAdapter.categoryNames = context2.getResources().getStringArray(R.array.question_texts);
        adapter = questionAdapter;
        recyclerView.setAdapter(questionAdapter);

        // The swipe callback gets the adapter field that was just set, so swipes act on the items
        // shown.
        ItemTouchHelper.Callback callback = new SwipeActionCallback(adapter, requireContext());
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        if (requireActivity() instanceof QuestionActivity) {
            QuestionActivity questionActivity = (QuestionActivity) requireActivity();
            fab = questionActivity.fab;
        }

        // The scroll listener and add action are attached only when the host supplies a button,
        // since the scroll listener calls the button without a null check.
        if ( fab != null ) {
            fab.show();

            recyclerView.addOnScrollListener( new QuestionListScrollListener( this ) );

            fab.setOnClickListener(new AddQuestionClickListener(this));
        }
    }
}
