/*
 * Fragment that lists question categories vertically, backed by the host activity's database. On
 * attach it takes the listener and, when the host is a QuestionActivity, its dbAdapter, and
 * records diagnostic keys to Crashlytics. View creation retries the database lookup, installs
 * QuestionCategoryAdapter, hides the host's floating button and sets the activity title. The
 * adapter reads `database` while binding and `listener` on row taps, so both must be set before
 * rows appear.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pregnancy.db.PregnancyDao;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

/**
 * Shows the question categories. The host must implement OnListCategorySelectedListener, which receives category
 * selections from row taps.
 */
public class QuestionCategoriesFragment extends Fragment {

    public OnListCategorySelectedListener listener;
    public PregnancyDao database;
    public FloatingActionButton fab;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener interface fails at once with a RuntimeException, instead of
        // failing later on a row tap.
        if (context instanceof OnListCategorySelectedListener)
            this.listener = (OnListCategorySelectedListener) context;
        else throw new RuntimeException(context.toString() + " must implement OnListCategorySelectedListener");

        // A host that is not a QuestionActivity is only recorded as a non-fatal report, and
        // database stays null in that case.
        if (context instanceof QuestionActivity) {
            QuestionActivity questionActivity = (QuestionActivity) context;
            database = questionActivity.dbAdapter;
        } else
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected QuestionActivity"));

        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        // Records, as true or false, whether the database was obtained at attach time.
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", database != null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the host reference after detach keeps the fragment from holding the activity.
        this.listener = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // Second attempt to get the database, in case attach did not set it.
        if (database == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");

            if (requireActivity() instanceof QuestionActivity) {
                QuestionActivity questionActivity = (QuestionActivity) requireActivity();
                database = questionActivity.dbAdapter;
            }
            else
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of QuestionActivity in onViewCreated");
        }

        // The adapter receives this fragment and reads its database for the selected-question
        // counts while binding.
        recyclerView.setAdapter(new QuestionCategoryAdapter(this, recyclerView.getContext()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        if (requireActivity() instanceof QuestionActivity) {
            QuestionActivity questionActivity = (QuestionActivity) requireActivity();
            fab = questionActivity.fab;
        }

        // The category screen has no add action, so the host button is hidden; the null check
        // covers hosts other than QuestionActivity.
        if(fab != null)
            fab.hide();

        // Any failure while setting the title is logged and does not stop view creation.
        if (requireActivity() instanceof QuestionActivity)
            try {
                QuestionActivity questionActivity = (QuestionActivity) requireActivity();
                questionActivity.setTitle(getResources().getString(R.string.title_questions));
            } catch (Exception e) {
                Log.e("myLogs", e.getMessage());
            }
    }
}
