/*
 * Shows the host activity's selected questions in a vertical RecyclerView with swipe actions, plus
 * an empty-state view when there are none. onAttach takes the PregnancyDao from a QuestionActivity
 * host and tags Crashlytics reports. onViewCreated repeats that lookup if the field is still null,
 * then reads the questions, builds the QuestionAdapter and attaches the swipe helper. Both
 * callbacks share the dbAdapter field, so one of the two lookups has to succeed before
 * getSelectedQuestions runs.
 */
package app.questions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.MultiListener;
import app.faq.SwipeActionCallback;
import app.pregnancy.db.PregnancyDao;
import app.questions2.QuestionAdapter;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class QuestionListFragment2 extends Fragment {
    public QuestionAdapter questionAdapter;
    public PregnancyDao    dbAdapter;
    public TextView        emptyView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Only a QuestionActivity host supplies dbAdapter; any other host leaves it null and
        // passes an exception to recordException.
        if (context instanceof QuestionActivity) {
            dbAdapter = ((QuestionActivity) context).dbAdapter;
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected QuestionActivity"));
        }

        // These keys go with later Crashlytics reports, naming this fragment and whether the dao
        // was found at attach time.
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", dbAdapter != null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_list_2, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        Context ctx = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));

        emptyView = view.findViewById(R.id.emptyView);

        // Если mDBAdapter == null, попробуйте инициализировать его повторно
        if (dbAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            // Reading the activity's field again picks up a value it set after onAttach ran.
            if (requireActivity() instanceof QuestionActivity) {
                dbAdapter = ((QuestionActivity) requireActivity()).dbAdapter;
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of QuestionActivity in onViewCreated");
            }
        }

        // The same list object becomes the adapter's items, and its size at this moment decides
        // whether the empty view shows below.
        ArrayList     questions = dbAdapter.getSelectedQuestions();
        Context       context   = requireContext();
        MultiListener listener  = new MultiListener(this, 25);
        QuestionAdapter adapter = new QuestionAdapter();
        adapter.context = context;
        adapter.listener = listener;
        adapter.items = questions;
        // categoryNames comes from the question_texts string array, loaded from the current
        // context's resources.
        adapter.categoryNames = context.getResources().getStringArray(R.array.question_texts);
        questionAdapter = adapter;
        recyclerView.setAdapter(adapter);

        // The empty view shows only when the list has zero items; with one or more it is GONE and
        // takes no space.
        emptyView.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);

        // The swipe callback gets the adapter stored in questionAdapter, so swipes on rows reach
        // the same adapter the list shows.
        ItemTouchHelper.Callback stubCallback = new SwipeActionCallback(
            questionAdapter, requireContext());
        new ItemTouchHelper(stubCallback).attachToRecyclerView(recyclerView);
    }
}
